/*
 * Drives MPresenter directly, with plain strings as views. restartableFirst registers a factory
 * and callback under an id, start(id) subscribes, and results reach the callback only while
 * takeView has a view attached. The IO and main-thread schedulers are swapped for immediate ones,
 * so each start finishes inside the call and assertions can follow at once. All hooks are reset
 * after each test so later tests get the real schedulers back.
 */
package com.face2facelibrary.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.face2facelibrary.LibTestApp;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.schedulers.AndroidSchedulers;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** A restartable request delivers its first result to an attached view, and holds it while none is. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LibTestApp.class)
public class MPresenterTest {
    /**
     * Each delivery is appended as view:data, so tests see both which view received the result and
     * what it was.
     */
    private final List<String> delivered = new ArrayList<>();

    @Before
    public void immediateSchedulers() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // Reset first because the plugin instance is shared and registering a second schedulers
        // hook on it throws.
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        // AndroidSchedulers keeps its main-thread scheduler once built, so it is reset here to
        // pick up the hook.
        AndroidSchedulers.reset();
    }

    @After
    public void resetSchedulers() {
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
    }

    private static OpenResponse<String> ok(String data) {
        // Builds the envelope by parsing JSON with Gson, so status 200 and data are set the way a
        // server reply would set them. The TypeToken keeps data typed as String.
        return new Gson().fromJson("{\"status\":200,\"data\":\"" + data + "\"}", new TypeToken<OpenResponse<String>>() {
        }.getType());
    }

    private MPresenter<String> presenter(final int[] runs) {
        MPresenter<String> p = new MPresenter<>();
        // create(null) starts the presenter with no saved state before any restartable is
        // registered.
        p.create(null);
        // runs counts factory calls and names each page after the count, so the first run yields
        // page1 and the second page2.
        p.restartableFirst(1, () -> {
            runs[0]++;
            return Observable.just(ok("page" + runs[0]));
        }, new NetCallBack<String, String>() {
            @Override
            public void callBack(String view, String data) {
                delivered.add(view + ":" + data);
            }
        });
        return p;
    }

    @Test
    public void resultWaitsForTheViewAndIsDeliveredOnce() {
        int[] runs = {0};
        MPresenter<String> p = presenter(runs);
        p.start(1);
        assertEquals(1, runs[0]);
        // The first run has already completed, but no view is attached, so its result is held
        // rather than dropped.
        assertEquals(0, delivered.size());
        assertNull(p.getView());

        p.takeView("screenA");
        // Attaching a view delivers the held page1 to it.
        assertEquals(List.of("screenA:page1"), delivered);

        p.dropView();
        p.takeView("screenB");
        // A second view does not get page1 again; a first-result restartable delivers each result
        // only once.
        assertEquals(1, delivered.size());
    }

    @Test
    public void anAttachedViewGetsEachStartedRequest() {
        int[] runs = {0};
        MPresenter<String> p = presenter(runs);
        p.takeView("screen");
        // With a view already attached, each start calls the factory again and delivers at once,
        // giving page1 then page2.
        p.start(1);
        p.start(1);
        assertEquals(List.of("screen:page1", "screen:page2"), delivered);
    }

    @Test
    public void aStoppedRequestDeliversNothing() {
        int[] runs = {0};
        MPresenter<String> p = presenter(runs);
        p.start(1);
        // stop(1) ends the request before any view came, so the held result is discarded and the
        // later view gets nothing.
        p.stop(1);
        p.takeView("screen");
        assertEquals(0, delivered.size());
    }

    @Test
    public void aCachedRequestShowsTheLastAnswerBeforeTheNetworkOne() {
        // Each round uses a fresh presenter whose restartable 2 has CacheType.Before. Round 1 has
        // no cache and delivers only net1 from the network. Round 2 first passes the stored net1
        // to the cache callback, then delivers net2.
        for (int round = 1; round <= 2; round++) {
            final int r = round;
            MPresenter<String> p = new MPresenter<>();
            p.create(null);
            p.restartableFirst(2, () -> Observable.just(ok("net" + r)), new NetCallBack<String, String>() {
                @Override
                public void callBack(String view, String data) {
                    delivered.add("network:" + data);
                }
            }, new BaseToastNetError<>(), CacheAble.CacheType.Before,
                    (view, cached) -> delivered.add("cache:" + cached.parseBean(String.class)));
            p.takeView("screen");
            p.start(2);
        }
        assertEquals(List.of("network:net1", "cache:net1", "network:net2"), delivered);
    }
}
