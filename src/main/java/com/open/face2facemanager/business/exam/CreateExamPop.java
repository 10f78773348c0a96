/*
 * Full-screen popup that offers two ways to create an exam: opening ExamEditActivity or
 * ExamTemplateActivity. The constructor reads the status bar height and screen size, then inflates
 * the layout and routes the clicks of the layout, close button and both choice buttons to this
 * class's onClick. showPopWin shows the window anchored to the bottom of the given activity and
 * plays a slide-in on the two choice buttons. dismissPopWin slides the content down and dismisses
 * when the animation ends. A course passed to setBean is sent as courseId and courseName to
 * whichever screen is opened.
 */
package com.open.face2facemanager.business.exam;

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

import java.util.List;

public class CreateExamPop extends PopupWindow implements View.OnClickListener {

    Activity mContext;

    public View contentView;
    public TextView mOneDayTv;
    public TextView mStrideDayTv;

    private String TAG = getClass().getSimpleName();


    private Bitmap mBitmap = null;
    private Bitmap overlay = null;

    private Handler mHandler = new Handler();

    /**
     * Top of the activity's visible display frame, used as the y offset when the popup is shown.
     */
    private int statusBarHeight;

    private int mWidth;

    private int mHeight;

    /**
     * Optional course; while it is null the exam screens are opened without courseId and
     * courseName extras.
     */
    private CoursesBean mCoursesBean;

    private List<CoursesBean> mCourseList;
    private int type;

    /**
     * init must run before initView: init sizes the window to the screen metrics, and initView
     * then sets width and height to MATCH_PARENT, so the MATCH_PARENT values are the ones that
     * remain.
     */
    public CreateExamPop(Activity context) {
        this.mContext = context;
        init();
        initView();
    }

    public void init() {
        Rect frame = new Rect();
        mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // frame.top is where the visible window area begins, below the status bar; with a 72-pixel
        // status bar it is 72.
        statusBarHeight = frame.top;
        DisplayMetrics outMetrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        mWidth = outMetrics.widthPixels;
        mHeight = outMetrics.heightPixels;
        setWidth(mWidth);
        setHeight(mHeight);

    }

    /**
     * 初始化控件
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        contentView = inflater.inflate(R.layout.pop_create_exam, null);
        RelativeLayout mLayout = (RelativeLayout) contentView.findViewById(R.id.pop_create_courses_layout);
        mOneDayTv = (TextView) contentView.findViewById(R.id.create_one_courses_tv);
        mStrideDayTv = (TextView) contentView.findViewById(R.id.create_stride_courses_tv);
        ImageView mImageView = (ImageView) contentView.findViewById(R.id.create_courses_close_btn);


        mLayout.setOnClickListener(this);
        mLayout.setOnClickListener(this);

        mImageView.setOnClickListener(this);
        mOneDayTv.setOnClickListener(this);
        mStrideDayTv.setOnClickListener(this);

        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background drawable is set so that touches outside the content can dismiss
        // the window on platform versions where PopupWindow needs a background for this.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.FadeInPopWin);
        setContentView(contentView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);


    }


    /**
     * Does nothing when p_mContext is null. The window is anchored to that activity's decor view,
     * while mContext from the constructor is used to load the animation.
     */
    public void showPopWin(Activity p_mContext) {
        if (null != p_mContext) {

            //创建并显示popWindow
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            // With Gravity.BOTTOM the y value is an offset up from the bottom edge, so the window
            // is shown raised by statusBarHeight.
            showAtLocation(p_mContext.getWindow().getDecorView(),
                    Gravity.BOTTOM, 0, statusBarHeight);

            animation.setDuration(400);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());

            Animation mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.bottom_in);

            mStrideDayTv.startAnimation(mAnimation);
            // The same Animation instance is started on both buttons, so they slide in together.
            mOneDayTv.startAnimation(mAnimation);
        }

    }

    /**
     * Closes with a 400 ms slide-out: dismiss runs only from onAnimationEnd, and calling dismiss
     * directly skips the slide.
     */
    public void dismissPopWin() {

        // Moves the content from its place (y delta 0) down by its own full height (1.0 relative
        // to itself).
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(400);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }
        });
        contentView.startAnimation(animation);

    }

    /**
     * Replaces this class as the button's click listener, so the ExamEditActivity branch of
     * onClick no longer runs for it; the given listener must then handle navigation and dismissal
     * itself.
     */
    public void setOneBtnListener(View.OnClickListener mListener) {

        mOneDayTv.setOnClickListener(mListener);
    }

    /**
     * Same for the stride button: after this call the template branch, including its tongJiOnEvent
     * call, is bypassed.
     */
    public void setStrideBtnListener(View.OnClickListener mListener) {

        mStrideDayTv.setOnClickListener(mListener);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the root layout dismisses at once, without the dismissPopWin slide.
            case R.id.pop_create_courses_layout:
                dismiss();
                break;
            case R.id.create_one_courses_tv:

                Intent intent = new Intent(mContext, ExamEditActivity.class);
                if (mCoursesBean != null) {
                    intent.putExtra("courseId", mCoursesBean.getIdentification());
                    intent.putExtra("courseName", mCoursesBean.getName());
                }
                mContext.startActivity(intent);

                dismiss();

                break;

            case R.id.create_stride_courses_tv:


                Intent intent1 = new Intent(mContext, ExamTemplateActivity.class);
                if (mCoursesBean != null) {
                    intent1.putExtra("courseId", mCoursesBean.getIdentification());
                    intent1.putExtra("courseName", mCoursesBean.getName());
                }
                mContext.startActivity(intent1);

                dismiss();

                // The template choice also records the id_template_click event through TongjiUtil,
                // after the popup is dismissed.
                TongjiUtil.tongJiOnEvent(mContext, "id_template_click");
                break;

            case R.id.create_courses_close_btn:
                dismiss();
                break;

            default:
                break;


        }

    }


    private Bitmap blur() {
        if (null != overlay) {
            return overlay;
        }
        long startMs = System.currentTimeMillis();

        View view = mContext.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        mBitmap = view.getDrawingCache();

        float scaleFactor = 8;// 图片缩放比例；
        float radius = 10;// 模糊程度

        overlay = Bitmap.createBitmap((int) (mBitmap.getWidth() / scaleFactor),
                (int) (mBitmap.getHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);


        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(mBitmap, 0, 0, paint);

        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        return overlay;
    }


    /**
     * 添加按钮显示时的动画
     */
    private void showAnimation(final ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();//获取此容器包含的组件的数目
        for (int i = 0; i < childCount; ++i) {//依次取得此窗口所包含的组件
            final View view = viewGroup.getChildAt(i);
            view.setOnClickListener(this);
            view.setVisibility(View.INVISIBLE);//将组件不可见
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.VISIBLE);//前面设置了组件不可见，所以推迟一段时间显示
                    ValueAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 600, 0);//改变y坐标
                    animator.setDuration(300);//持续300毫秒
                    KickBackAnimator kickBackAnimator = new KickBackAnimator();
                    kickBackAnimator.setDuration(150);
                    animator.setEvaluator(kickBackAnimator);
                    animator.start();//执行动画
                }
            }, i * 60);//延迟显示的的时间
        }

    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Must be called before the user taps a choice for the course extras to be sent, and it can be
     * changed between showings.
     */
    public void setBean(CoursesBean bean) {

        this.mCoursesBean = bean;
    }

    public void setCourseList(List<CoursesBean> list) {

        this.mCourseList = list;
    }


}
