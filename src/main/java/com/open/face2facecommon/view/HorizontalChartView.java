/*
 * Draws one row per option, each with its label in the left third, a bar and the score at the
 * bar's end. setData copies the list and redraws. barRatio scales each score against the highest
 * one, and onDraw divides the height evenly between the rows.
 */
package com.open.face2facecommon.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.open.face2facecommon.factory.qa.OptionStatisticsBean;

import java.util.ArrayList;
import java.util.List;

/** Horizontal bars of a sort question's options: bar length is the option's score over the top score. */
public class HorizontalChartView extends View {
    /**
     * The list is a private copy, so later changes to the caller's list do not show until setData
     * is called again.
     */
    private final List<OptionStatisticsBean> mData = new ArrayList<>();
    private final Paint mBar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HorizontalChartView(Context context) {
        this(context, null);
    }

    public HorizontalChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBar.setColor(Color.rgb(0x4a, 0x90, 0xe2));
        mText.setColor(Color.DKGRAY);
        mText.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<OptionStatisticsBean> data) {
        mData.clear();
        if (data != null) mData.addAll(data);
        invalidate();
    }

    /** The share of the widest bar (0..1) that option i takes. */
    public float barRatio(int i) {
        double max = 0;
        for (OptionStatisticsBean b : mData) max = Math.max(max, b.getScore());
        // For scores 4 and 8, max=8 and option 0 gets 0.5. A maximum of 0 or less, or an empty
        // list, returns 0 without indexing.
        return max <= 0 ? 0 : (float) (mData.get(i).getScore() / max);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData.isEmpty()) return;
        float rowHeight = (float) getHeight() / mData.size();
        // The left third of the width is kept for labels; a long label is not clipped and may run
        // under the bar.
        float labelWidth = getWidth() / 3f;
        for (int i = 0; i < mData.size(); i++) {
            OptionStatisticsBean b = mData.get(i);
            float top = i * rowHeight;
            String label = b.getOptionContent() == null ? "" : b.getOptionContent();
            // The text baseline sits at 65% of the row height, roughly centring 12sp text against
            // the bar.
            canvas.drawText(label, 0, top + rowHeight * 0.65f, mText);
            // A full bar fills 85% of the space right of the labels, leaving room for the score.
            // With a width of 300, the labels take 100 and the bar ends at 100 + 200 × 0.85 = 270.
            float right = labelWidth + (getWidth() - labelWidth) * 0.85f * barRatio(i);
            canvas.drawRect(labelWidth, top + rowHeight * 0.2f, right, top + rowHeight * 0.8f, mBar);
            canvas.drawText(String.valueOf(b.getScore()), right + 4, top + rowHeight * 0.65f, mText);
        }
    }
}
