package com.face2facelibrary.common.view;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** A card pager transformer: the current card is full size, its neighbours shrink when scaling is on. */
public class ShadowTransformer implements ViewPager.PageTransformer {
    private final ViewPager viewPager;
    private final PagerAdapter adapter;
    private boolean scaling;

    public ShadowTransformer(ViewPager viewPager, PagerAdapter adapter) {
        this.viewPager = viewPager;
        this.adapter = adapter;
    }

    public void enableScaling(boolean enable) {
        scaling = enable;
        viewPager.requestLayout();
    }

    @Override
    public void transformPage(View page, float position) {
        float scale = scaling ? 1f - 0.1f * Math.min(1f, Math.abs(position)) : 1f;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
