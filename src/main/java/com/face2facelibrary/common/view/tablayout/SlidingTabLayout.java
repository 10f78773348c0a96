/*
 * Shows one TextView tab per page title in a horizontally scrolling row and draws a 2-density-unit
 * indicator bar under the current tab, which slides from the previous tab over 250 ms.
 * setViewPager registers this view as a page listener on the pager and builds the tabs. Page
 * selections, from swipes or from tab taps that call setCurrentItem, arrive in onPageSelected and
 * go through update, which restyles every tab and starts the slide. The four-argument overload
 * first gives the pager a FragmentPagerAdapter over a fragment list. Style setters store their
 * value and call update(current) to reapply it.
 */
package com.face2facelibrary.common.view.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.face2facelibrary.common.view.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/** Tabs over a ViewPager with an indicator under the current tab; tapping a tab shows its page. */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout tabs;
    private final Paint indicator = new Paint();
    private ViewPager viewPager;
    private int current, selectColor = 0xFF333333, unselectColor = 0xFF999999, bold, maxLength;
    private float textSize = 15, minScale = 1f;
    private OnTabSelectListener listener;
    /**
     * endInterpolator starts as the same LinearInterpolator instance, so both edges move together
     * until one of them is replaced.
     */
    private Interpolator startInterpolator = new android.view.animation.LinearInterpolator(), endInterpolator = startInterpolator;
    /**
     * This is 0 at the start of a slide and 1 once the bar sits fully under current.
     */
    private float moveFraction = 1f;
    private int previous;
    /** Counts the fragment sets given, so a new set gets new fragment tags and is shown. */
    private long fragmentSets;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The tab row is stretched to at least the view's width, so the weighted tabs share the
        // visible width.
        setFillViewport(true);
        // This is needed because a ViewGroup skips onDraw by default, and the indicator is drawn
        // there.
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs);
        indicator.setColor(0xFF3CA0F5);
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        viewPager = vp;
        // Removing first keeps repeated calls from registering this listener twice.
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        tabs.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int pos = i;
            TextView tv = new TextView(getContext());
            String t = titles[i];
            // Titles longer than maxLength keep their first maxLength characters plus an ellipsis,
            // so maxLength 4 turns "Notifications" into "Noti…"; 0 means no cut.
            tv.setText(maxLength > 0 && t.length() > maxLength ? t.substring(0, maxLength) + "…" : t);
            tv.setGravity(Gravity.CENTER);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            tv.setPadding(pad, 0, pad, 0);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told before the page changes, while current still holds the
                    // old tab. The pager then reports the new page through onPageSelected.
                    if (listener != null) {
                        if (pos == current) listener.onTabReselect(pos);
                        else listener.onTabSelect(pos);
                    }
                    viewPager.setCurrentItem(pos);
                }
            });
            tabs.addView(tv, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // current may already equal the pager's item here; in that case no slide runs.
        update(vp.getCurrentItem());
    }

    public void setViewPager(ViewPager vp, final String[] titles, FragmentActivity activity, final ArrayList<Fragment> fragments) {
        // Each call takes the next set number shifted 16 bits, so set 1 uses ids from 65536 and
        // set 2 from 131072. FragmentPagerAdapter tags fragments by item id, so a new set's ids
        // miss the fragments the manager already holds.
        final long firstId = ++fragmentSets << 16;
        vp.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public long getItemId(int position) {
                return firstId + position;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        setViewPager(vp, titles);
    }

    private void update(int position) {
        // Only a real change starts a slide, so restyling through the setters leaves the bar
        // still.
        if (position != current) {
            previous = current;
            android.animation.ValueAnimator a = android.animation.ValueAnimator.ofFloat(0f, 1f).setDuration(250);
            a.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                    moveFraction = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            // The fraction is reset before start, so the first frame is drawn at the old tab.
            moveFraction = 0f;
            a.start();
        }
        current = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tv = (TextView) tabs.getChildAt(i);
            boolean sel = i == position;
            tv.setTextSize(textSize);
            tv.setTextColor(sel ? selectColor : unselectColor);
            tv.setTypeface(null, sel && bold != 0 ? Typeface.BOLD : Typeface.NORMAL);
            // Tabs other than the current one are scaled by minScale around their centres; the
            // default of 1 keeps them full size.
            tv.setScaleX(sel ? 1f : minScale);
            tv.setScaleY(sel ? 1f : minScale);
        }
        invalidate();
    }

    public int getCurrentTab() {
        return current;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // After the tabs are rebuilt, previous may point past them; getChildAt then returns null,
        // and the bar is drawn from the current tab only.
        View tab = tabs.getChildAt(current), from = tabs.getChildAt(previous);
        if (tab == null) return;
        if (from == null) from = tab;
        float h = 2 * getResources().getDisplayMetrics().density;
        // The bar covers the middle half of a tab: a tab spanning 0 to 200px gives 50 to 150.
        float fromL = from.getLeft() + from.getWidth() / 4f, fromR = from.getRight() - from.getWidth() / 4f;
        float toL = tab.getLeft() + tab.getWidth() / 4f, toR = tab.getRight() - tab.getWidth() / 4f;
        // Each edge moves by its own interpolator, so differing ones stretch the bar mid-slide.
        // Halfway through a linear slide from 50–150 to 250–350, the bar spans 150–250. min and
        // max keep the rectangle ordered if the edges cross.
        float left = fromL + (toL - fromL) * startInterpolator.getInterpolation(moveFraction);
        float right = fromR + (toR - fromR) * endInterpolator.getInterpolation(moveFraction);
        canvas.drawRect(Math.min(left, right), getHeight() - h, Math.max(left, right), getHeight(), indicator);
    }

    /**
     * The bar follows page selections only, not the finger's scroll offset.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        update(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setIndicatorColor(int color) {
        indicator.setColor(color);
        invalidate();
    }

    public void setTextSelectColor(int color) {
        selectColor = color;
        update(current);
    }

    public void setTextUnselectColor(int color) {
        unselectColor = color;
        update(current);
    }

    public void setTextsize(float sp) {
        textSize = sp;
        update(current);
    }

    /** Non-zero: the current tab's text is bold. */
    public void setTextBold(int bold) {
        this.bold = bold;
        update(current);
    }

    /** The scale of the tabs that are not current. */
    public void setMinScale(float scale) {
        minScale = scale;
        update(current);
    }

    /** Titles longer than this are cut (set before setViewPager). */
    public void setMaxLength(int length) {
        maxLength = length;
    }

    /** Paces the indicator's leading edge when it moves to another tab. */
    public void setStartInterpolator(Interpolator interpolator) {
        startInterpolator = interpolator;
    }

    /** Paces the indicator's trailing edge when it moves to another tab. */
    public void setEndInterpolator(Interpolator interpolator) {
        endInterpolator = interpolator;
    }
}
