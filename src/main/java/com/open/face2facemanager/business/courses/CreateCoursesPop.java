/*
 * Full-screen popup that offers three course-creation options as text views, plus an optional
 * live-duration line. The constructor measures the status bar and screen, then inflates the
 * layout; the caller supplies each option's click listener through the three setters. showPopWin
 * shows it at the bottom of an activity's window. Tapping the background layout or the close
 * button dismisses it at once, while dismissPopWin slides the content down first and dismisses
 * when the slide ends.
 */
package com.open.face2facemanager.business.courses;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.face2facelibrary.helper.SpannableHelper;
import com.open.face2facecommon.utils.FastBlur;
import com.open.face2facecommon.utils.KickBackAnimator;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;

public class CreateCoursesPop extends PopupWindow implements View.OnClickListener {

    private int mWidth;
    private int mHeight;
    public View contentView;
    private String TAG = getClass().getSimpleName();
    private int statusBarHeight;//状态栏高度
    private Bitmap mBitmap = null;
    /**
     * Downscaled blurred screenshot; once set, blur returns it unchanged on every later call.
     */
    private Bitmap overlay = null;
    private Handler mHandler = new Handler();
    public TextView mOneDayTv,mStrideDayTv,mZhiBoKeTv;
    public TextView mLiveCoursesDurationTv;

    Activity mContext;

    /**
     * init runs before initView, so initView's size and window settings are the ones left in
     * effect.
     */
    public CreateCoursesPop(Activity context) {
        super();
        mContext = context;
        init();
        initView();
    }

    public void init(){
        Rect frame = new Rect();
        mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top edge of the visible frame is taken as the status bar height and read only once,
        // so it reflects the window at construction time.
        statusBarHeight = frame.top;

        DisplayMetrics metrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // These pixel sizes become the popup size below, but initView later replaces both with
        // MATCH_PARENT.
        mWidth = metrics.widthPixels;
        mHeight = metrics.heightPixels;

        // 设置 SelectPicPopupWindow弹出窗体的宽
        this.setWidth(mWidth);
        // 设置 SelectPicPopupWindow弹出窗体的高
        this.setHeight(mHeight);
    }

    private void initView(){
        contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_create_courses, null);
        RelativeLayout mLayout = (RelativeLayout) contentView.findViewById(R.id.pop_create_courses_layout);
        mLiveCoursesDurationTv = (TextView) contentView.findViewById(R.id.pop_live_courses_duration);
        mOneDayTv = (TextView) contentView.findViewById(R.id.create_one_courses_tv);
        mStrideDayTv = (TextView) contentView.findViewById(R.id.create_stride_courses_tv);
        mZhiBoKeTv = (TextView) contentView.findViewById(R.id.create_zhiboke_tv);
        ImageView mClose = (ImageView) contentView.findViewById(R.id.create_courses_close_btn);
        mLayout.setOnClickListener(this);
        mLayout.setOnClickListener(this);
        mClose.setOnClickListener(this);

        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setTouchable(true);
        // 设置SelectPicPopupWindow弹出窗体可聚焦
        this.setFocusable(true);
        // 设置窗口可点击在外面消失
        this.setOutsideTouchable(true);
        // 设置空的BitmapDrawable作为背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置动画效果
        this.setAnimationStyle(R.style.FadeInPopWin);
        setContentView(contentView);
        // Resize mode lets the popup shrink for the soft keyboard instead of being covered by it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.FILL_PARENT);
    }

    /**
     * Null or empty text leaves the duration view untouched, keeping whatever visibility the
     * layout gave it. Otherwise the range 0 to 6 gets the main color, partNumColor applies the
     * duration color, and the view is shown.
     */
    public void setLiveDuration(String text){
        if(!TextUtils.isEmpty(text)){
            SpannableHelper helper = new SpannableHelper(text);
            helper.partTextViewColor(0,6, TApplication.getInstance().getResources().getColor(R.color.main_color));
            helper.partNumColor(TApplication.getInstance().getResources().getColor(R.color.live_duration_color));
            mLiveCoursesDurationTv.setText(helper);
            mLiveCoursesDurationTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示popupWindow
     */
    public void showPopWin(Activity context) {
        // A null activity shows nothing. With bottom gravity, the y offset of statusBarHeight
        // lifts the window that many pixels up from the bottom edge.
        if (null != context) {
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,
                    Animation.RELATIVE_TO_SELF,0,
                    Animation.RELATIVE_TO_SELF,1,
                    Animation.RELATIVE_TO_SELF,0);
            this.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, statusBarHeight);
            animation.setDuration(400);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
        }
    }
    /**
     * Slides the content down by its own full height, e.g. a 1920px-tall view moves 1920px over
     * 400 ms while accelerating; dismiss runs only in onAnimationEnd, so the window stays open
     * until the slide finishes.
     */
    public void dismissPopWin() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,
                Animation.RELATIVE_TO_SELF,0,
                Animation.RELATIVE_TO_SELF,0,
                Animation.RELATIVE_TO_SELF,1);
        animation.setDuration(400);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentView.startAnimation(animation);
    }

    public void setOneBtnListener(View.OnClickListener listener){
        mOneDayTv.setOnClickListener(listener);
    }

    public void setStrideBtnListener(View.OnClickListener listener){
        mStrideDayTv.setOnClickListener(listener);
    }

    public void setZhiBoKeListener(View.OnClickListener listener){
        mZhiBoKeTv.setOnClickListener(listener);
    }


    /**
     * Only the background layout and the close button dismiss, with no slide; any other view
     * routed here, such as children given this listener by showAnimation, has no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pop_create_courses_layout:
                dismiss();
                break;
            case R.id.create_courses_close_btn:
                dismiss();
                break;
        }
    }
    /**
     * Returns the cached overlay if present, so the result reflects the screen at the first call.
     * Otherwise it takes the decor view's drawing cache and draws it scaled by 1/8 with bitmap
     * filtering, so a 1080x1920 screen yields 135x240. FastBlur then blurs it with radius 10.
     */
    private Bitmap blur() {
        if (null != overlay) {
            return overlay;
        }
        System.currentTimeMillis();
        View view =  mContext.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        mBitmap = view.getDrawingCache();
        float scaleFactor = 8;
        float radius = 10;
        int width = (int) (mBitmap.getWidth() / scaleFactor);
        int height = (int) (mBitmap.getHeight() / scaleFactor);
        overlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(mBitmap, 0, 0, paint);
        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        return overlay;
    }

    /**
     * Hides every child, then reveals each one after i x 60 ms; the fourth child (i=3) starts at
     * 180 ms. Each child slides up from 600px below into place over 300 ms using the
     * KickBackAnimator evaluator.
     */
    private void showAnimation(ViewGroup layout){
        for(int i=0;i<layout.getChildCount();i++){
            final View child = layout.getChildAt(i);
            child.setOnClickListener(this);
            child.setVisibility(View.INVISIBLE);
            final long duration = i *60;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child,"translationY",600,0);
                    fadeAnim.setDuration(300);
                    KickBackAnimator kickAnimator = new KickBackAnimator();
                    kickAnimator.setDuration(150);
                    fadeAnim.setEvaluator(kickAnimator);
                    fadeAnim.start();
                }
            }, duration);
        }

    }
}
