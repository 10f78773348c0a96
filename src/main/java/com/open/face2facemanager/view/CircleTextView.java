/*
 * A TextView that reports the larger of its measured width and height to a listener, once, after a
 * measure pass.
 */
package com.open.face2facemanager.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CircleTextView extends AppCompatTextView{
    private MeasureListener listener;

    public CircleTextView(Context context) {
        super(context);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMinMeasureListener(MeasureListener listener){
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The larger side is reported, e.g. a measured 80 by 40 gives 80.
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        if(listener!=null) {
            listener.onMeasureComplete(size);
            // The listener is cleared after the first report, so later measure passes stay silent.
            // Register again to get another report.
            listener = null;
        }
    }

    public interface MeasureListener{
        void onMeasureComplete(int size);
    }
}
