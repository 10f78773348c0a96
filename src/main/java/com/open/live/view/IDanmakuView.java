/*
 * Bullet-comment view whose onTouchEvent always returns false, so touches on it are reported as
 * unhandled and can reach parents and views behind it instead of being consumed by the danmaku
 * layer.
 */
package com.open.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 重写DanmakuView类的onTouchEvent()方法，不消费触摸事件
 */
public class IDanmakuView extends DanmakuView {
    public IDanmakuView(Context context) {
        super(context);
    }

    public IDanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IDanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

}
