// Stand-in for ShapeView's ShapeConstraintLayout: a ConstraintLayout (shape attributes are not read).
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ShapeConstraintLayout extends ConstraintLayout {
    public ShapeConstraintLayout(Context context) { super(context); }

    public ShapeConstraintLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public ShapeConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
