/*
 * Runs Router against a Robolectric activity. A route name is resolved to the activity annotated
 * with it, and that activity is started with the extras and request code given. The callback
 * receives SUCCEED, and a name no activity declares reports NOT_FOUND and starts nothing.
 */
package com.chenenyu.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.chenenyu.router.annotation.Route;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Router.build(name).go() starts the declared activity whose @Route names it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RouterTest {
    /**
     * The route declares two names, and the test uses the second, so any listed name has to
     * resolve.
     */
    @Route(value = {"routedTarget", "otherName"})
    public static class TargetActivity extends Activity {}

    @Test
    public void startsTheActivityWhoseRouteMatches() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers TargetActivity in the shadow package manager, which makes it a declared
        // activity of this package for the router to start.
        shadowOf(from.getPackageManager()).addOrUpdateActivity(
                new android.content.pm.ActivityInfo() {{
                    name = TargetActivity.class.getName();
                    packageName = from.getPackageName();
                }});
        Bundle extras = new Bundle();
        extras.putString("userId", "42");
        // Uses a one-element array so the callback lambda, which can only capture effectively
        // final locals, can still record the status.
        RouteStatus[] status = new RouteStatus[1];
        Router.build("otherName").with(extras).requestCode(7).callback((s, uri, msg) -> status[0] = s).go(from);

        // A request code of 7 makes this a start for a result, so it shows up among for-result
        // starts with that code.
        assertEquals(7, shadowOf(from).getNextStartedActivityForResult().requestCode);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(new ComponentName(from, TargetActivity.class), started.getComponent());
        assertEquals("42", started.getStringExtra("userId"));
        assertEquals(RouteStatus.SUCCEED, status[0]);

        Router.build("noSuchRoute").callback((s, uri, msg) -> status[0] = s).go(from);
        assertEquals(RouteStatus.NOT_FOUND, status[0]);
        // The earlier getNextStartedActivity call took the first start off the queue, so null here
        // means the unknown name started nothing.
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
