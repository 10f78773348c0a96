/*
 * Sizes and fills a video thumbnail card from a VideoBean and opens a full-screen preview when the
 * thumbnail is tapped. setVideoBean expects the first child to be a FrameLayout with a
 * SimpleDraweeView at index 0 and a duration TextView at index 1. It sets the duration text and
 * chooses the card width from the picture's orientation and the screen width read in init. It then
 * sets the image aspect ratio, attaches the click handler and loads the thumbnail through
 * FrecoFactory.
 */
package com.open.face2facecommon.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.face2facelibrary.base.FrecoFactory;
import com.face2facelibrary.base.VideoBean;
import com.face2facelibrary.base.VideoBeanInfo;
import com.face2facelibrary.common.view.ninegrid.preview.VideoPreviewActivity;
import com.face2facelibrary.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class SpeakVideoLayout extends FrameLayout {
    /**
     * Display width in pixels, assigned only in init.
     */
    private int screenWidth;
    /**
     * Screen width minus this layout's own left and right margins, recomputed on each setVideoBean
     * call.
     */
    private int viewWidth;

    public SpeakVideoLayout(Context context) {
        this(context, null);
        init();
    }

    public SpeakVideoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public SpeakVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Children added with plain LayoutParams are given margin-capable params instead.
        return new MarginLayoutParams(p);
    }

    public void setVideoBean(final VideoBean videoBean) {
        FrameLayout parentView = (FrameLayout) getChildAt(0);
        final SimpleDraweeView simpleDraweeView  = (SimpleDraweeView) parentView.getChildAt(0);
        TextView tv_video_time = (TextView) parentView.getChildAt(1);

        tv_video_time.setText(unitFormat(videoBean.getVideoTime()));
        int vHeight = videoBean.getPicHeight();
        int VideoWidth = videoBean.getPicWidth();
        // The cast requires this view's parent to give it MarginLayoutParams, otherwise a
        // ClassCastException is thrown.
        MarginLayoutParams mlp = (MarginLayoutParams) getLayoutParams();
        viewWidth = screenWidth - mlp.leftMargin - mlp.rightMargin;
        //纵向图片
        if(VideoWidth < vHeight){
            if(viewWidth>0){
                parentView.setBackgroundColor(Color.BLACK);
                parentView.getLayoutParams().width = viewWidth/2;
            }else {
                int width = ScreenUtils.dip2px(getContext(),150);
                parentView.getLayoutParams().width = width;
            }
        }else {
            parentView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        // The ratio is width over height, so 720x1280 gives 0.5625. If either dimension is zero,
        // the ratio stays 1 to avoid dividing by zero.
        float rateAspect = 1;
        if (!(vHeight == 0 || VideoWidth == 0)) {
            rateAspect = (float) VideoWidth / vHeight;
        }
        simpleDraweeView  .setAspectRatio(rateAspect);
        simpleDraweeView  .setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview receives the thumbnail's current size and window position along with
                // the VideoBean.
                VideoBeanInfo videoInfo = new VideoBeanInfo();
                videoInfo.setImageViewHeight(simpleDraweeView  .getHeight());
                videoInfo.setImageViewWidth(simpleDraweeView  .getWidth());
                int[] lo = new int[2];
                simpleDraweeView  .getLocationInWindow(lo);
                videoInfo.setImageViewX(lo[0]);
                videoInfo.setImageViewY(lo[1]);

                Intent intent = new Intent(getContext(), VideoPreviewActivity.class);
                intent.putExtra("VIDEO_INFO",videoBean);
                intent.putExtra("VIDEO_BEAN_INFO",videoInfo);
                getContext().startActivity(intent);
                ((Activity)getContext()).overridePendingTransition(0,0);
            }
        });

        FrecoFactory.getInstance().disPlay(simpleDraweeView  , videoBean.getPicTransUrl());
    }

    /**
     * Formats seconds as mm:ss, so 5 gives "00:05", 30 gives "00:30", 75 gives "01:15" and 600
     * gives "10:00". Minutes are not capped, so 6000 gives "100:00".
     */
    private String unitFormat(int time) {
        if (time >= 0 && time < 10) {
            return "00:0" + time;
        } else if (time >= 60) {
            int minute = time / 60;
            int second = time % 60;
            return (minute < 10 ? "0" : "") + minute + (second < 10 ? ":0" : ":") + second;
        } else {
            return "00:" + time;
        }
    }
}
