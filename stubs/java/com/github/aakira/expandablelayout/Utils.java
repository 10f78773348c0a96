// Stand-in for ExpandableLayout (com.github.aakira.expandablelayout.Utils): interpolators by the library's type numbers.
package com.github.aakira.expandablelayout;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

public class Utils {
    // 0 accelerate-decelerate, 1 accelerate, 2 anticipate, 3 anticipate-overshoot, 4 bounce,
    // 5 decelerate, 6 fast-out-linear-in, 7 fast-out-slow-in, 8 linear, 9 linear-out-slow-in, 10 overshoot
    public static TimeInterpolator createInterpolator(int type) {
        // Here 6 is accelerate, 9 is decelerate and 7 is the default, unlike the library's
        // fast-out-linear-in, fast-out-slow-in and linear-out-slow-in curves.
        switch (type) {
            case 1: case 6: return new AccelerateInterpolator();
            case 2: return new AnticipateInterpolator();
            case 3: return new AnticipateOvershootInterpolator();
            case 4: return new BounceInterpolator();
            case 5: case 9: return new DecelerateInterpolator();
            case 8: return new LinearInterpolator();
            case 10: return new OvershootInterpolator();
            default: return new AccelerateDecelerateInterpolator();
        }
    }
}
