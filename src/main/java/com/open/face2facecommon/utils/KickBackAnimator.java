package com.open.face2facecommon.utils;

import android.animation.TypeEvaluator;

/** Back-out easing: the value overshoots its end a little and settles back ("kick back"). */
public class KickBackAnimator implements TypeEvaluator<Float> {
    private static final float OVERSHOOT = 1.70158f;
    private float mDuration;

    public void setDuration(float duration) {
        mDuration = duration;
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        // elapsed time over the duration (ms), shifted so the curve ends at 0
        float d = mDuration > 0 ? mDuration : 1;
        float t = fraction * d / d - 1;
        float eased = t * t * ((OVERSHOOT + 1) * t + OVERSHOOT) + 1;
        return startValue + eased * (endValue - startValue);
    }
}
