/*
 * Scatters words as square text views with random backgrounds to form a cloud. setGroupData gives
 * at most twenty words fixed sizes by their list position and passes them to bindData. bindData
 * clears all state and adds one child per word, sized relative to the smallest frequency. Each
 * measure pass places every child not yet in placed by walking an outward spiral from a random
 * start near the top centre until the child's rect clears every stored rect, and records the
 * result in layoutRect. onLayout only applies those stored rects, so placed, layoutRect and
 * viewHeightBound carry positions between passes until the next bindData.
 */
package com.open.face2facemanager.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.open.face2facemanager.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class WordCloudView extends ViewGroup implements View.OnClickListener {

    private Random random = new Random();

    /**
     * Children that onMeasure has already tried to place, whether or not it found a free spot;
     * later passes skip them, so positions stay fixed across relayouts.
     */
    private HashSet<View> placed = new HashSet<>();

    /**
     * Final rect of each successfully placed child, in this view's coordinates; onLayout never
     * positions a child that is missing here.
     */
    private Map<View, Rect> layoutRect = new HashMap<>();

    /**
     * Lowest bottom edge of any stored rect. It only grows until bindData resets it, and it
     * becomes the measured height under wrap_content.
     */
    private int viewHeightBound = Integer.MIN_VALUE;

    /**
     * Measured width from the last onMeasure, used both to pick start points and as the right edge
     * in isOverlap.
     */
    private int viewWidth;

    float[] rotates = {0, 90, 270};

    public WordCloudView(Context context) {
        this(context, null);
    }

    public WordCloudView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WordCloudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    int[] bgRes = {R.drawable.cloud_bg_1,R.drawable.cloud_bg_2,R.drawable.cloud_bg_3,
            R.drawable.cloud_bg_4,R.drawable.cloud_bg_5,R.drawable.cloud_bg_6};

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Every child is measured, including ones already placed, so measured sizes stay
            // current for the overlap test.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (placed.contains(child)) {
                continue;
            }
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            //使得词语位于视图某个区域
            int x = viewWidth / 3 + random.nextInt(viewWidth / 3);
            int y = random.nextInt(viewWidth / 3);
            List<Point> spiralPointList = generateSpiral();
            for (Point spiralPoint : spiralPointList) {
                // Spiral offsets are added cumulatively, so the candidate centre keeps moving; the
                // first step moves 10 px left.
                x += spiralPoint.x;
                y += spiralPoint.y;
                Rect rect = getRect(x, y, width, height);
                boolean overlap = false;
                // The out-of-bounds test in isOverlap only runs against a child that has a stored
                // rect, so the first word is accepted after the first step wherever it falls.
                for (View placedView : placed) {
                    Rect placedRect = getVisualRect1(placedView);
                    if (isOverlap(rect, placedRect)) {
                        overlap = true;
                        break;
                    }
                }
                if (!overlap) {
                    rect = getRect(x, y, width, height);
                    // Shifts the rect down instead of shrinking it, so it keeps its height: top
                    // -30, bottom 50 becomes 0..80.
                    if (rect.top < 0) {
                        rect.bottom = rect.bottom - rect.top;
                        rect.top = 0;
                    }
                    int dx = 0;
                    int dy = 0;
                    // The random nudge up and left is applied only when the rect is farther from
                    // the top and left edges than its own height and width. The nudge is under
                    // half the height and under a third of the width, so the rect stays inside the
                    // view.
                    if (rect.height() < rect.top && rect.width() < rect.left) {
                        dy = random.nextInt(rect.height() / 2);
                        dx = random.nextInt(rect.width() / 3);
                    }
                    rect.left -= dx;
                    rect.top -= dy;
                    rect.right -= dx;
                    rect.bottom -= dy;
                    // Tracks the lowest bottom edge so that wrap_content can size the view to fit
                    // every word.
                    if (rect.bottom > viewHeightBound) {
                        viewHeightBound = rect.bottom;
                    }
                    layoutRect.put(child, rect);
                    break;
                }
            }
            // The child is marked as processed even when no spiral point fit; such a child keeps
            // no rect and is never positioned.
            placed.add(child);
        }
        int measureHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        //高度如果是wrap_content,则对ViewGroup高度进行设置
        if (measureHeightMode == MeasureSpec.AT_MOST || measureHeightMode == MeasureSpec.UNSPECIFIED) {
            setMeasuredDimension(viewWidth, viewHeightBound);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            Rect rect = layoutRect.get(v);
            if (rect != null) {
                int vl = rect.left;
                int vr = rect.right;
                int vt = rect.top;
                int vb = rect.bottom;
                v.layout(vl, vt, vr, vb);
            }
        }
    }

    public Rect getRect(int x, int y, int width, int height) {
        // Integer halving drops one pixel from odd sizes: width 101 at x 200 gives 150..250, which
        // is 100 wide.
        return new Rect(x - width / 2, y - height / 2, x + width / 2, y + height / 2);
    }

    /**
     * Any non-zero rotation is treated as a quarter turn: width and height are swapped and the
     * centre stays the same.
     */
    public Rect getVisualRect(int cX, int cY, int width, int height, float rotate) {
        boolean rotated = rotate != 0;
        int newWidth = rotated ? height : width;
        int newHeight = rotated ? width : height;
        return getRect(cX, cY, newWidth, newHeight);
    }

    public Rect getVisualRect(View view) {
        return getVisualRect((view.getRight() + view.getLeft()) / 2, (view.getBottom() + view.getTop()) / 2,
                view.getMeasuredWidth(), view.getMeasuredHeight(), view.getRotation());
    }

    /**
     * Same bounds, but centred on the child's stored rect, so this works before layout. Returns
     * null for a child without a stored rect, which isOverlap treats as no collision.
     */
    public Rect getVisualRect1(View view) {
        Rect rect = layoutRect.get(view);
        if (rect == null) {
            return null;
        }
        return getVisualRect((rect.right + rect.left) / 2,
                (rect.bottom + rect.top) / 2,
                view.getMeasuredWidth(), view.getMeasuredHeight(), view.getRotation());
    }

    public boolean isOverlap(Rect rect, Rect placedRect) {
        if (placedRect == null) {
            return false;
        }
        // A candidate that pokes past the left, top or right edge counts as overlapping, which
        // moves the spiral on. A top of exactly 0 is also rejected, and the bottom is unbounded.
        if ((rect.left < 0) || (rect.top <= 0) || (rect.right > viewWidth)) {
            return true;
        }
        // Two rects must be more than 24 px apart vertically, or at least 1 px apart horizontally,
        // to count as not overlapping.
        int mLines = 24;
        return !(
                rect.right < placedRect.left ||
                        placedRect.right < rect.left ||
                        rect.bottom + mLines < placedRect.top ||
                        placedRect.bottom + mLines < rect.top
        );
    }

    @Override
    public void onClick(View view) {
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            t.setTextColor(Color.RED);
            if (lastText != null) {
                lastText.setTextColor(Color.BLACK);
            }
            lastText = t;
        }
    }

    TextView lastText;

    private List<Point> generateSpiral() {
        // Returns about 629 step offsets, not positions. At step n the offset has length 10 + n at
        // an angle of pi + 0.5n rad, truncated to int, so summing the offsets winds outward from
        // the start point.
        List<Point> points = new ArrayList<>();
        double maxAngle = Math.PI * 20;
        int factor = 10;
        for (double i = 0; i < maxAngle; i = i + 0.1) {
            int x = Double.valueOf(factor * Math.cos(Math.PI + i * 5)).intValue();
            int y = Double.valueOf(factor * Math.sin(Math.PI + i * 5)).intValue();
            Point point = new Point(x, y);
            points.add(point);
            factor++;
        }
        return points;
    }

    private int dip2px(float dpValue) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 28 px.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * One word, plus the value bindData uses both as its text size in sp and as its relative box
     * size.
     */
    public static class WordCloud {
        public String word;
        public int frequency;

        public WordCloud() {
        }

        public WordCloud(String word, int frequency) {
            this.word = word;
            this.frequency = frequency;
        }
    }

    public void setGroupData(List<WordCloud> dataList) {
        if (dataList == null) {
            return;
        }
        // When there are already at least as many processed children as entries, the existing
        // words are kept and only a layout pass is requested.
        if (placed.size() >= dataList.size()) {
            requestLayout();
            return;
        }
        // Only the first twenty entries are used, and each frequency is overwritten by rank: 18,
        // then three at 16, four at 14, seven at 12, three at 10 and two at 8. With five entries
        // the sizes are 18, 16, 16, 16 and 14.
        List<WordCloud> list = new ArrayList<>();
        if (canGet(dataList, 0)) {
            addGroup(dataList, list, 0, 18);
        }

        if (canGet(dataList, 1)) {
            addGroup(dataList, list, 1, 16);
        }

        if (canGet(dataList, 2)) {
            addGroup(dataList, list, 2, 16);
        }

        if (canGet(dataList, 3)) {
            addGroup(dataList, list, 3, 16);
        }

        if (canGet(dataList, 4)) {
            addGroup(dataList, list, 4, 14);
        }
        if (canGet(dataList, 5)) {
            addGroup(dataList, list, 5, 14);
        }
        if (canGet(dataList, 6)) {
            addGroup(dataList, list, 6, 14);
        }
        if (canGet(dataList, 7)) {
            addGroup(dataList, list, 7, 14);
        }
        if (canGet(dataList, 8)) {
            addGroup(dataList, list, 8, 12);
        }
        if (canGet(dataList, 9)) {
            addGroup(dataList, list, 9, 12);
        }
        if (canGet(dataList, 10)) {
            addGroup(dataList, list, 10, 12);
        }
        if (canGet(dataList, 11)) {
            addGroup(dataList, list, 11, 12);
        }
        if (canGet(dataList, 12)) {
            addGroup(dataList, list, 12, 12);
        }
        if (canGet(dataList, 13)) {
            addGroup(dataList, list, 13, 12);
        }
        if (canGet(dataList, 14)) {
            addGroup(dataList, list, 14, 12);
        }
        if (canGet(dataList, 15)) {
            addGroup(dataList, list, 15, 10);
        }
        if (canGet(dataList, 16)) {
            addGroup(dataList, list, 16, 10);
        }
        if (canGet(dataList, 17)) {
            addGroup(dataList, list, 17, 10);
        }
        if (canGet(dataList, 18)) {
            addGroup(dataList, list, 18, 8);
        }
        if (canGet(dataList, 19)) {
            addGroup(dataList, list, 19, 8);
        }
        bindData(list);
    }

    private void addGroup(List<WordCloud> dataList, List<WordCloud> list, int position, int frequency) {
        // Changes the caller's object in place before collecting it.
        WordCloud wordCloud = dataList.get(position);
        wordCloud.frequency = frequency;
        list.add(wordCloud);
    }

    /**
     * True only when every given index is below the list size; a null list gives false.
     */
    private boolean canGet(List<WordCloud> dataList, int... position) {
        if (dataList != null) {
            for (int po : position) {
                if (dataList.size() <= po) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public void bindData(List<WordCloud> dataList) {
        // Clearing placed and layoutRect along with the views makes the next measure pass place
        // every new child from scratch.
        removeAllViews();
        placed.clear();
        layoutRect.clear();
        viewHeightBound = Integer.MIN_VALUE;
        // An empty list leaves this at Integer.MAX_VALUE and adds no views; a minimum of zero
        // would divide by zero below.
        int smallValue = Integer.MAX_VALUE;
        for (WordCloud wordCloud : dataList) {
            if (wordCloud.frequency < smallValue) {
                smallValue = wordCloud.frequency;
            }
        }
        //view的大小 = 基准宽度*frequency/smallValue
        AppCompatTextView sizeTextView = new AppCompatTextView(getContext());
        sizeTextView.setText("我我我我");
        sizeTextView.setTextSize(smallValue);
        TextPaint textPaint = sizeTextView.getPaint();
        float textWidth = textPaint.measureText(sizeTextView.getText().toString());
        // Base box side: the pixel width of the four sample characters at the smallest text size.
        int standard = (int) textWidth;
        for (WordCloud wordCloud : dataList) {
            AppCompatTextView textView = new AppCompatTextView(getContext());
            textView.setText(wordCloud.word);
            textView.setTextSize(wordCloud.frequency);
            textView.setTextColor(Color.WHITE);
            // The side grows linearly with frequency: with a standard of 100 px and a smallest
            // value of 8, frequency 18 gives a 225 px square.
            int viewSize = (standard) * wordCloud.frequency / smallValue;
            LayoutParams layoutParams = new LayoutParams(viewSize,viewSize);
            textView.setBackgroundResource(bgRes[random.nextInt(bgRes.length)]);
            textView.setGravity(Gravity.CENTER);
            addView(textView,layoutParams);
        }
    }
}
