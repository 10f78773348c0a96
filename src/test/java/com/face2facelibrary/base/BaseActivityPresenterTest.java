package com.face2facelibrary.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import com.face2facelibrary.LibTestApp;
import com.face2facelibrary.presenter.RequiresPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A screen gets the presenter its @RequiresPresenter names, attached while resumed and kept across recreation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LibTestApp.class)
public class BaseActivityPresenterTest {
    public static class CountPresenter extends MPresenter<CountActivity> {
        int created;

        @Override
        protected void onCreate(Bundle savedState) {
            created++;
        }
    }

    @RequiresPresenter(CountPresenter.class)
    public static class CountActivity extends BaseActivity<CountPresenter> {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(com.face2facelibrary.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void presenterIsCreatedOnceAndFollowsTheScreen() {
        ActivityController<CountActivity> c = Robolectric.buildActivity(CountActivity.class).setup();
        CountPresenter p = c.get().getPresenter();
        assertNotNull(p);
        assertSame(c.get(), p.getView());

        c.recreate();
        assertSame(p, c.get().getPresenter());
        assertEquals(1, p.created);
        assertSame(c.get(), p.getView());

        c.pause();
        assertNull(p.getView());
    }
}
