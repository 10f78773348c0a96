package com.face2facelibrary.base;

import android.os.Bundle;

import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.ACache;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import rx.Notification;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * Presenter base: keeps restartable requests by id. A started request runs once; its first result
 * (or error) is delivered to the view as soon as a view is attached, and held while none is.
 */
public class MPresenter<V> {
    private final BehaviorSubject<V> views = BehaviorSubject.create();
    private final Map<Integer, Func0<Subscription>> restartables = new HashMap<>();
    private final Map<Integer, Subscription> running = new HashMap<>();
    private final ArrayList<Integer> requested = new ArrayList<>();
    private final ArrayList<Subscription> others = new ArrayList<>();
    private V view;
    /** Key under which PresenterStorage keeps this presenter. */
    public String storageId;

    // ---- lifecycle, driven by the screen ----

    public final void create(Bundle savedState) {
        onCreate(savedState);
        if (savedState != null) {
            ArrayList<Integer> ids = savedState.getIntegerArrayList("requested");
            if (ids != null) for (Integer id : ids) start(id);
        }
    }

    public final void save(Bundle state) {
        state.putIntegerArrayList("requested", new ArrayList<>(requested));
    }

    public final void takeView(V view) {
        this.view = view;
        views.onNext(view);
    }

    public final void dropView() {
        this.view = null;
        views.onNext(null);
    }

    public final void destroy() {
        onDestroy();
        for (Subscription s : running.values()) s.unsubscribe();
        for (Subscription s : others) s.unsubscribe();
        running.clear();
        others.clear();
        views.onCompleted();
    }

    protected void onCreate(Bundle savedState) {
    }

    protected void onDestroy() {
    }

    /** The attached view, or null while none is attached. */
    public V getView() {
        return view;
    }

    /** Runs the action with the view now if one is attached, otherwise once one is. */
    public void doInView(final Action1<V> action) {
        others.add(views.filter(v -> v != null).take(1).subscribe(action));
    }

    // ---- restartables ----

    public <T> void restartableFirst(int id, Func0<Observable<OpenResponse<T>>> factory, NetCallBack<V, T> onNext) {
        restartable(id, factory, onNext, null);
    }

    public <T> void restartableFirst(int id, Func0<Observable<OpenResponse<T>>> factory, NetCallBack<V, T> onNext,
                                     BaseToastNetError<V> onError) {
        restartable(id, factory, onNext, onError);
    }

    /** As above, for an error handler written for another view type (only its default handling applies to V). */
    public <T> void restartableFirst(int id, Func0<Observable<OpenResponse<T>>> factory, NetCallBack<V, T> onNext,
                                     Action2<?, Throwable> onError) {
        restartable(id, factory, onNext, onError);
    }

    public void restartableFirst(int id, Func0<Observable<OpenResponse>> factory, NetCompleteBack<V> onNext) {
        restartable(id, factory, onNext, null);
    }

    public void restartableFirst(int id, Func0<Observable<OpenResponse>> factory, NetCompleteBack<V> onNext,
                                 BaseToastNetError<V> onError) {
        restartable(id, factory, onNext, onError);
    }

    public void restartableFirst(int id, Func0<Observable<OpenResponse>> factory, NetCompleteBack<V> onNext,
                                 Action2<?, Throwable> onError) {
        restartable(id, factory, onNext, onError);
    }

    /**
     * With CacheType.Before the last successful response stored for this request is handed to
     * cacheBack before the network answers; each successful answer replaces the stored one.
     */
    public <T> void restartableFirst(int id, final Func0<Observable<OpenResponse<T>>> factory, NetCallBack<V, T> onNext,
                                     BaseToastNetError<V> onError, CacheAble.CacheType type, final Action2<V, OpenResponse> cacheBack) {
        final String key = cacheKey(id);
        Func0<Observable<OpenResponse<T>>> cached = () -> {
            Observable<OpenResponse<T>> network = factory.call().doOnNext(r -> {
                if (r != null && BaseToastNetError.isSuccess(r)) cache().put(key, new Gson().toJson(r));
            });
            if (type != CacheAble.CacheType.Before) return network;
            String json = cache().getAsString(key);
            if (json != null && cacheBack != null) {
                OpenResponse stored = new Gson().fromJson(json, OpenResponse.class);
                doInView(v -> cacheBack.call(v, stored));
            }
            return network;
        };
        restartable(id, cached, onNext, onError);
    }

    /** Registers a request that, once started, runs once and hands its result (or error) to the view. */
    @SuppressWarnings("unchecked")
    private <R> void restartable(final int id, final Func0<Observable<R>> factory, final Action2<V, R> onNext,
                                 Action2<?, Throwable> onError) {
        final Action2<V, Throwable> error = onError != null ? (Action2<V, Throwable>) onError : new BaseToastNetError<V>();
        restartables.put(id, () -> deliverFirst(factory.call().subscribeOn(Schedulers.io()))
                .subscribe(d -> {
                    requested.remove(Integer.valueOf(id));
                    if (d.notification.isOnNext()) onNext.call(d.view, d.notification.getValue());
                    else {
                        try {
                            error.call(d.view, d.notification.getThrowable());
                        } catch (ClassCastException e) {
                            new BaseToastNetError<V>().call(d.view, d.notification.getThrowable());
                        }
                    }
                }));
        if (requested.contains(id)) start(id);
    }

    private String cacheKey(int id) {
        String user = "";
        BaseApplication app = BaseApplication.getInstance();
        if (app != null && app.getAppSettingOption() != null) {
            user = app.getAppSettingOption().getUid() + "_" + app.getAppSettingOption().getClassId();
        }
        return "presenter_" + getClass().getName() + "_" + id + "_" + user;
    }

    private static ACache cache() {
        return ACache.get(BaseApplication.getInstance(), "presenter_cache");
    }

    public void start(int id) {
        stop(id);
        requested.add(id);
        Func0<Subscription> restartable = restartables.get(id);
        if (restartable != null) running.put(id, restartable.call());
    }

    public void stop(int id) {
        requested.remove(Integer.valueOf(id));
        Subscription s = running.remove(id);
        if (s != null) s.unsubscribe();
    }

    public boolean isUnsubscribed(int id) {
        Subscription s = running.get(id);
        return s == null || s.isUnsubscribed();
    }

    private <T> Observable<Delivery<V, T>> deliverFirst(Observable<T> source) {
        return source.materialize().filter(n -> !n.isOnCompleted()).take(1).observeOn(AndroidSchedulers.mainThread())
                .switchMap(n -> views.filter(v -> v != null).take(1).map(v -> new Delivery<>(v, n)))
                .take(1);
    }

    private static final class Delivery<V, T> {
        final V view;
        final Notification<T> notification;

        Delivery(V view, Notification<T> notification) {
            this.view = view;
            this.notification = notification;
        }
    }

    // ---- request bodies ----

    /** A form of the params plus the session's uid, token and clazzId. */
    protected FormBody signForm(HashMap<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), String.valueOf(e.getValue()));
        for (Map.Entry<String, String> e : session().entrySet()) form.add(e.getKey(), e.getValue());
        return form.build();
    }

    protected FormBody signForm(Map<String, String> params) {
        return signForm(params == null ? null : new HashMap<>(params));
    }

    /** A multipart builder holding the params plus the session's uid, token and clazzId. */
    protected MultipartBody.Builder getBuilder(HashMap<String, String> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) for (Map.Entry<String, String> e : params.entrySet()) builder.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
        Map<String, String> session = session();
        for (Map.Entry<String, String> e : session.entrySet()) builder.addFormDataPart(e.getKey(), e.getValue());
        if ((params == null || params.isEmpty()) && session.isEmpty()) builder.addFormDataPart("", "");
        return builder;
    }

    protected MultipartBody.Builder getBuilder(Map<String, String> params) {
        return getBuilder(params == null ? null : new HashMap<>(params));
    }

    public MultipartBody.Builder getBuilder() {
        return getBuilder((HashMap<String, String>) null);
    }

    private static Map<String, String> session() {
        Map<String, String> m = new HashMap<>();
        BaseApplication app = BaseApplication.getInstance();
        BaseApplication.AppSettingOption o = app == null ? null : app.getAppSettingOption();
        if (o != null) {
            if (o.getUid() != null) m.put("uid", o.getUid());
            if (o.getToken() != null) m.put("token", o.getToken());
            if (o.getClassId() != null) m.put("clazzId", o.getClassId());
        }
        return m;
    }
}
