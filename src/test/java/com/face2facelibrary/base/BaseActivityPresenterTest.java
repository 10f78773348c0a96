/*
 * Drives BaseActivity with a real presenter through Robolectric lifecycles. CountPresenter counts
 * its onCreate runs and its request-factory runs. That lets the tests tell a reused presenter from
 * a new one, and a restarted request from none. The first test follows the presenter through
 * recreation and pause. The second builds a new screen from a saved bundle. The third answers a
 * permission request with empty arrays.
 */
package com.face2facelibrary.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;

import com.face2facelibrary.LibTestApp;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.presenter.RequiresPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/** A screen gets the presenter its @RequiresPresenter names, attached while resumed and kept across recreation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LibTestApp.class)
public class BaseActivityPresenterTest {
    public static class CountPresenter extends MPresenter<CountActivity> {
        /**
         * created counts presenter onCreate runs and started counts request-factory runs.
         */
        int created;
        int started;

        @Override
        protected void onCreate(Bundle savedState) {
            created++;
            // Restartable id 1 returns Observable.never(), so once started the request never
            // completes and is still running when the screen saves its state.
            restartableFirst(1, () -> {
                started++;
                return Observable.<OpenResponse<String>>never();
            }, new NetCallBack<CountActivity, String>() {
                @Override
                public void callBack(CountActivity view, String data) {
                }
            });
        }
    }

    @RequiresPresenter(CountPresenter.class)
    public static class CountActivity extends BaseActivity<CountPresenter> {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate, which builds the AppCompat window; an
            // AppCompat activity without an AppCompat theme fails to start.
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

        // recreate destroys and rebuilds the activity; the same presenter object coming back with
        // created still 1 shows it was kept, not made again.
        c.recreate();
        assertSame(p, c.get().getPresenter());
        assertEquals(1, p.created);
        assertSame(c.get(), p.getView());

        c.pause();
        // After pause the presenter holds no view, so nothing can be delivered to the screen until
        // it is attached again.
        assertNull(p.getView());
    }

    /** A screen brought back from its saved state after its presenter was gone starts again the request it had running. */
    @Test
    public void aRestoredScreenRestartsItsRunningRequest() {
        ActivityController<CountActivity> c = Robolectric.buildActivity(CountActivity.class).setup();
        // start(1) runs the factory once, and the request then stays open.
        c.get().getPresenter().start(1);
        Bundle state = new Bundle();
        // The state is saved while request 1 is running, then the screen is destroyed, so the next
        // build cannot reuse this presenter.
        c.saveInstanceState(state).pause().stop().destroy();

        CountActivity again = Robolectric.buildActivity(CountActivity.class).setup(state).get();
        // The new presenter's own onCreate registers restartable 1 without starting it, so started
        // equal to 1 can only come from restarting the request recorded in the bundle.
        assertEquals(1, again.getPresenter().started);
    }

    /** A permission request that ends without an answer (the system dialog was interrupted) is not taken as granted. */
    @Test
    public void anUnansweredPermissionRequestIsNotGranted() {
        CountActivity a = Robolectric.buildActivity(CountActivity.class).setup().get();
        List<String> granted = new ArrayList<>();
        a.requestPermission(null, granted::addAll, Manifest.permission.CAMERA);
        // Replies to the last request with its own request code but no permissions and no results;
        // the callback passed second would receive the granted permissions and gets none.
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        assertTrue(granted.isEmpty());
    }
}
