/*
 * Full-screen popup offering two ways to create a questionnaire, each launching its own activity.
 * The caller constructs it with an Activity, sets type, bean and course list through the setters,
 * then calls showPopWin; onClick reads those values only at tap time, so they must be set before
 * an option is tapped. The constructor runs init before initView, and the MATCH_PARENT size set in
 * initView replaces the pixel size set in init. Close and background taps call dismiss at once,
 * whereas dismissPopWin slides the content down first.
 */
package com.open.face2facemanager.business.courses;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.face2facelibrary.utils.TongjiUtil;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.utils.FastBlur;
import com.open.face2facecommon.utils.KickBackAnimator;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.questionnaire.CreateQuestionnaireActivity;
import com.open.face2facemanager.business.questionnaire.SelectTemplateActivity;

import java.io.Serializable;
import java.util.List;

public class CreateQuestionnarirePop extends PopupWindow implements View.OnClickListener{

    public View contentView;


    private String TAG = this.getClass().getSimpleName();
    public TextView mOneDayTv,mStrideDayTv;

    Activity mContext;
    private Bitmap mBitmap = null;
    /**
     * Cached result of blur; once set, blur returns it without capturing the window again.
     */
    private Bitmap overlay = null;
    private int statusBarHeight;
    /**
     * Posts the staggered child animations of showAnimation on the looper of the thread that built
     * the popup.
     */
    private Handler mHandler = new Handler();
    private int mHeight;
    private int mWidth;

    private CoursesBean mCoursesBean;
    private List<CoursesBean> mCourseList;
    /**
     * Stays 0 unless setType is called, which sends the questionnaire option down the course-list
     * path.
     */
    private int type;

    public CreateQuestionnarirePop(Activity context){
        this.mContext = context;
        init();
        initView();
    }

    public  void init(){
        Rect frame = new Rect();
        // The top of the visible frame is taken as the status bar height, later used as the y
        // offset in showPopWin.
        mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        setWidth(mWidth);
        setHeight(mHeight); //设置pop窗体属性
    }

    private void initView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_create_questionnarire, null);
        RelativeLayout mmPop = (RelativeLayout) contentView.findViewById(R.id.pop_create_courses_layout);
        TextView cancleTV = (TextView) contentView.findViewById(R.id.create_one_courses_tv);
        TextView selectAlbumTV = (TextView) contentView.findViewById(R.id.create_stride_courses_tv);
        ImageView closeBtn = (ImageView)contentView.findViewById(R.id.create_courses_close_btn);
        mmPop.setOnClickListener(this);

        mOneDayTv=cancleTV;
        mStrideDayTv=selectAlbumTV;

        mmPop.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        mOneDayTv.setOnClickListener(this);
        mStrideDayTv.setOnClickListener(this);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        //设置动画
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.FadeInPopWin);
        setContentView(contentView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void showPopWin(Activity activity) {
        if (null != activity) {
            TranslateAnimation anim=new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0F,Animation.RELATIVE_TO_SELF,0.0F,Animation.RELATIVE_TO_SELF,1.0f,Animation.RELATIVE_TO_SELF,0.0F);

            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, statusBarHeight);
            anim.setDuration(400);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            // One bottom_in Animation instance drives both option views, so they slide in
            // together.
            Animation animation= AnimationUtils.loadAnimation(mContext,R.anim.bottom_in);
            mStrideDayTv.startAnimation(animation);
            mOneDayTv.startAnimation(animation);
        }


    }

    /**
     * Slides the content from its place to one full height below it over 400 ms and calls dismiss
     * only in onAnimationEnd, so the window stays up until the slide ends.
     */
    public void dismissPopWin() {
        TranslateAnimation anim=new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0F,
                Animation.RELATIVE_TO_SELF,0.0F,Animation.RELATIVE_TO_SELF,0.0F,Animation.RELATIVE_TO_SELF,1.0f);
        anim.setDuration(400);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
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
        contentView.startAnimation(anim);
    }
    /**
     * Replaces this popup as the listener, so onClick's built-in launch and dismiss no longer run
     * for this view.
     */
    public void setOneBtnListener(View.OnClickListener listener){
        mOneDayTv.setOnClickListener(listener);
    }
    public void setStrideBtnListener(View.OnClickListener listener){
        mStrideDayTv.setOnClickListener(listener);
    }

    /**
     * Every handled id ends in an immediate dismiss, not the animated dismissPopWin.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_courses_close_btn:
                dismiss();
                break;
            case R.id.create_one_courses_tv:
                Intent intent = new Intent(mContext, CreateQuestionnaireActivity.class);
                // Non-zero type sends the bean with marker 1; type 0 sends the list with marker 2,
                // and the cast needs a Serializable list such as ArrayList or it throws
                // ClassCastException.
                if(type!=0){
                    intent.putExtra("params5",1);
                    intent.putExtra("params4", mCoursesBean);
                }
                else {
                    intent.putExtra("params2",2);
                    intent.putExtra("params1",(Serializable)mCourseList);
                }
                mContext.startActivity(intent);
                dismiss();
                break;
            case R.id.create_stride_courses_tv:
                Intent intent1 = new Intent(mContext, SelectTemplateActivity.class);
                // The template picker receives type, bean and list together whatever the type.
                intent1.putExtra("params1",type);
                intent1.putExtra("params2",mCoursesBean);
                intent1.putExtra("params3",(Serializable) mCourseList);

                mContext.startActivity(intent1);
                dismiss();
                TongjiUtil.tongJiOnEvent(mContext,"id_template_click");
                break;

            case R.id.pop_create_courses_layout:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Blurs a snapshot of the activity window: the decor view's drawing cache is drawn into a
     * bitmap one eighth the size on each side, e.g. 1080x1920 into 135x240, and FastBlur.doBlur
     * with radius 10 runs on that small copy, which holds 1/64 of the pixels.
     */
    private Bitmap blur(){
    	if(overlay != null){
    		return overlay;
    	}
    	long startMs = System.currentTimeMillis();

        View view = mContext.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        mBitmap = view.getDrawingCache();


        float scaleFactor = 8;//缩小倍数,越大模糊强度越大
        float radius = 10;//模糊半径

        overlay = Bitmap.createBitmap((int) (mBitmap.getWidth() / scaleFactor), (int) (mBitmap.getHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // The canvas scale makes drawBitmap at 0,0 shrink the full capture into the small overlay.
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(mBitmap, 0, 0, paint);
        overlay = FastBlur.doBlur(overlay, (int)radius, true);
        return overlay;
    }
    
    
    /**
     * Hides each child, makes this popup its click listener, then reveals child i after i times 60
     * ms and slides it up from 600 px below its place over 300 ms with KickBackAnimator as
     * evaluator; the third child (i = 2) starts at 120 ms.
     */
    private void showAnimation(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            child.setOnClickListener(this);
            child.setVisibility(View.INVISIBLE);
            final View final_child = child;

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final_child.setVisibility(View.VISIBLE);
                    ValueAnimator squeezeDown = ObjectAnimator.ofFloat(final_child, "translationY", new float[]{600.0F,0});
                    squeezeDown.setDuration(300);
                    KickBackAnimator kickAnimator = new KickBackAnimator();
                    kickAnimator.setDuration(150);
                    squeezeDown.setEvaluator(kickAnimator);
                    squeezeDown.start();

                }
            }, i * 60);
        }
    }
    
    
    /**
     * 非0时以单个课程创建问卷，0时传入课程列表
     *
     * @param type
     */
    public void setType(int type) {
        this.type = type;
    }
    /**
     * Read only when an option is tapped; needed before then when type is non-zero.
     */
    public void setBean(CoursesBean coursesBean){
        this.mCoursesBean=coursesBean;
    }
    public void setCourseList(List<CoursesBean> courseList){
        this.mCourseList=courseList;
    }
    
}
