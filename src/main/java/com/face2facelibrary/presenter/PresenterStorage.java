package com.face2facelibrary.presenter;

import android.os.Bundle;

import com.face2facelibrary.base.MPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates a screen's presenter from its @RequiresPresenter and keeps it by id, so a screen that is
 * recreated (rotation) gets the same presenter back from the id saved in its state.
 */
public final class PresenterStorage {
    private static final String KEY_ID = "presenter_id";
    private static final Map<String, MPresenter> PRESENTERS = new HashMap<>();
    private static long sNextId;

    private PresenterStorage() {
    }

    /** The kept presenter named in savedState, or a new one created from the view class's annotation. */
    @SuppressWarnings("unchecked")
    public static synchronized <P extends MPresenter> P obtain(Class<?> viewClass, Bundle savedState) {
        String id = savedState == null ? null : savedState.getString(KEY_ID);
        if (id != null && PRESENTERS.containsKey(id)) return (P) PRESENTERS.get(id);
        RequiresPresenter annotation = viewClass.getAnnotation(RequiresPresenter.class);
        if (annotation == null) return null;
        P presenter;
        try {
            java.lang.reflect.Constructor<? extends MPresenter> ctor = annotation.value()[0].getDeclaredConstructor();
            ctor.setAccessible(true);
            presenter = (P) ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + annotation.value()[0], e);
        }
        id = annotation.value()[0].getSimpleName() + "/" + (sNextId++) + "/" + System.nanoTime();
        PRESENTERS.put(id, presenter);
        presenter.storageId = id;
        presenter.create(savedState == null ? null : savedState.getBundle(savedState.getString(KEY_ID)));
        return presenter;
    }

    public static synchronized void save(MPresenter presenter, Bundle outState) {
        if (presenter == null || presenter.storageId == null) return;
        outState.putString(KEY_ID, presenter.storageId);
        Bundle bundle = new Bundle();
        presenter.save(bundle);
        outState.putBundle(presenter.storageId, bundle);
    }

    /** Destroys the presenter and forgets it; called when its screen finishes for good. */
    public static synchronized void destroy(MPresenter presenter) {
        if (presenter == null) return;
        PRESENTERS.remove(presenter.storageId);
        presenter.destroy();
    }
}
