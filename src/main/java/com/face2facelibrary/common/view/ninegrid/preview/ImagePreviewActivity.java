/*
 * Shows pictures passed in the launch intent as a swipeable full-screen pager that starts at a
 * given index, with a page counter on top. onCreate reads the extras and builds a black frame
 * holding a ViewPager whose pages are Fresco views created on demand. It also registers a pre-draw
 * listener that plays a short grow-in on the first frame. A tap on a picture, or back, finishes
 * with no closing transition. When a subclass returns a layout from getContentViewId, no pager is
 * built and the pager fields stay null.
 */
package com.face2facelibrary.common.view.ninegrid.preview;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.face2facelibrary.base.BaseActivity;
import com.face2facelibrary.base.MPresenter;
import com.face2facelibrary.common.view.ninegrid.ImageInfo;
import com.face2facelibrary.common.view.ninegrid.NineGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pictures ("IMAGE_INFO", a list of ImageInfo) from "CURRENT_ITEM"; a tap closes it.
 * A subclass may give its own layout through getContentViewId(); the pager is only built for the
 * default one.
 */
public class ImagePreviewActivity extends BaseActivity<MPresenter> implements ViewTreeObserver.OnPreDrawListener {
    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";

    /**
     * Starts empty, so a missing or non-list extra gives a pager with no pages.
     */
    protected List<ImageInfo> imageInfo = new ArrayList<>();
    protected int currentItem;
    protected ViewPager viewPager;
    protected TextView pagerIndicator;

    /** 0: the default full-screen pager. */
    protected int getContentViewId() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object infos = getIntent().getSerializableExtra(IMAGE_INFO);
        if (infos instanceof List) imageInfo = (List<ImageInfo>) infos;
        // Defaults to the first picture.
        currentItem = getIntent().getIntExtra(CURRENT_ITEM, 0);
        if (getContentViewId() != 0) {
            setContentView(getContentViewId());
            return;
        }
        // Fresco has to be running before the pages' SimpleDraweeViews are made.
        NineGridView.ensureFresco(this);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(this);
        pagerIndicator = new TextView(this);
        pagerIndicator.setTextColor(Color.WHITE);
        root.addView(viewPager);
        root.addView(pagerIndicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageInfo.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own view, which destroyItem later removes from the
                // container.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SimpleDraweeView image = new SimpleDraweeView(ImagePreviewActivity.this);
                // FIT_CENTER shows the whole picture within the screen.
                image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                String url = imageInfo.get(position).url;
                if (url != null) image.setImageURI(Uri.parse(url));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivityAnim();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                showIndicator();
            }
        });
        // false jumps without a scroll animation. When the start index is 0 no page change is
        // reported, so the counter is also set directly.
        viewPager.setCurrentItem(currentItem, false);
        showIndicator();
        root.getViewTreeObserver().addOnPreDrawListener(this);
    }

    private void showIndicator() {
        // The counter reads like 2/5 and is blank when there is only one picture.
        pagerIndicator.setText(imageInfo.size() > 1 ? (currentItem + 1) + "/" + imageInfo.size() : "");
    }

    /** The first frame: the picture grows from the thumbnail's place. */
    @Override
    public boolean onPreDraw() {
        if (viewPager == null) return true;
        // Removing the listener here limits the grow-in to a single run.
        viewPager.getViewTreeObserver().removeOnPreDrawListener(this);
        if (currentItem < imageInfo.size() && imageInfo.get(currentItem).transWidth > 0) {
            // The pager starts scaled to the thumbnail's width over its own width: a 270 px
            // thumbnail on a 1080 px pager starts at 0.25 and grows to full size in 200 ms.
            // Math.max keeps the divisor at least 1 before the pager has a width, and the width
            // ratio is used for both axes.
            viewPager.setScaleX(imageInfo.get(currentItem).transWidth / (float) Math.max(1, viewPager.getWidth()));
            viewPager.setScaleY(viewPager.getScaleX());
            viewPager.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
        // Returning true lets this first frame draw.
        return true;
    }

    public void finishActivityAnim() {
        finish();
        // Passing 0 for both animations after finish removes the window's closing transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        finishActivityAnim();
    }
}
