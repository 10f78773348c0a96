/*
 * Shows a full-screen popup menu for creating course and class items and routes each tap either to
 * a new screen or to a further popup. A constructor stores the type and calls initView, which
 * shows or hides sections by type and wires their taps to onClick. Callers then supply the course
 * bean or course list through the setters before the user taps. onClick dismisses the window
 * first, builds an Intent whose extras depend on the type, and for type 0 refuses to start it when
 * the course list is missing or empty.
 */
package com.open.face2facemanager.business.expert;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.face2facelibrary.helper.SpannableHelper;
import com.face2facelibrary.utils.TongjiUtil;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.courses.CreateQuestionnarirePop;
import com.open.face2facemanager.business.daily.DailyManagerActivity;
import com.open.face2facemanager.business.exam.CreateExamPop;
import com.open.face2facemanager.business.member.CreateGroupActivity;
import com.open.face2facemanager.business.notice.SendNoticeActivity;
import com.open.face2facemanager.business.picturewall.CreatePicWallActivity;
import com.open.face2facemanager.business.resource.CreateResourceActivity;
import com.open.face2facemanager.business.sign.SignCreateActivity;
import com.open.face2facemanager.business.vote.CreateVoteActivity;
import com.open.face2facemanager.business.work.SendReviewWorkActivity;
import com.open.face2facemanager.business.work.SendWorkActivity;

import java.io.Serializable;
import java.util.List;

public class ActivityPop extends PopupWindow implements View.OnClickListener {
	protected Activity mContext;
	public View contentView;
	private List<CoursesBean> mCourseList;
	protected CoursesBean mCoursesBean;
	private int mType;
    private TextView mLiveCoursesDurationTv;
	/**
	 * The one-argument form leaves mType at 0, so the course, live and class-management sections
	 * are shown and the list check in onClick applies.
	 */
	public ActivityPop(Activity context) {
		mContext = context;
		initView();

	}

	/**
	 * mType is assigned before initView runs because initView reads it to choose which sections to
	 * show and which taps to wire.
	 */
	public ActivityPop(Activity context,int tye) {
		mContext = context;
		this.mType=tye;
		initView();

	}

	public static int ADD_ACTIVITY = 1;

	/**
	 * Inflates the layout without a parent, so the MATCH_PARENT size set at the end comes from the
	 * popup itself rather than from layout params.
	 */
	protected void initView() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// 引入窗口配置文件

		contentView = inflater.inflate(R.layout.pop_create_activity, null);

		// 点击背景关闭
		LinearLayout gl = (LinearLayout) contentView
				.findViewById(R.id.pop_create_activity_layout);
		LinearLayout createActivityLayout = (LinearLayout) contentView
				.findViewById(R.id.create_activity_layout);
        // 直播课程模块
		TextView createCoursesLabel = (TextView)contentView.findViewById(R.id.create_courses_label);
		 mLiveCoursesDurationTv = (TextView) contentView.findViewById(R.id.live_courses_duration);
		RelativeLayout createCoursesManagerLayout = (RelativeLayout) contentView
				.findViewById(R.id.create_courses_manager_layout);
        mCoursesTv = (TextView) contentView.findViewById(R.id.create_course_tv);
        mLiveTv = (TextView) contentView.findViewById(R.id.create_live_tv);
        mKuatianTv = (TextView) contentView.findViewById(R.id.create_kuatian_tv);
        // 以下是作业模块显示控制
		TextView createCoursesActivityLabel = (TextView)contentView.findViewById(R.id.create_courses_activity_label);
		TextView createHomeWorkTv = (TextView) contentView
				.findViewById(R.id.create_homework_tv);
		TextView createGroupTv = (TextView) contentView
				.findViewById(R.id.create_group_tv);

		TextView createVoteTv = (TextView) contentView
				.findViewById(R.id.create_vote_tv);
		TextView createQuestionnaireTv = (TextView) contentView
				.findViewById(R.id.create_questionnaire_tv);
		TextView create1 = (TextView) contentView
				.findViewById(R.id.create_take_photos_tv);
		TextView create2 = (TextView) contentView
				.findViewById(R.id.create_wenda_tv);
		TextView create3 = (TextView) contentView
				.findViewById(R.id.create_each_mark_work_tv);
		// 以下是班级管理模块显示控制
		TextView clazzManagerLabel = (TextView)contentView.findViewById(R.id.create_clazz_manager_label);
		RelativeLayout createClazzManagerLayout = (RelativeLayout) contentView
				.findViewById(R.id.create_clazz_manager_layout);
		TextView signCreate = (TextView) contentView.findViewById(R.id.create_sign_tv);
		TextView sendNoticeBtn = (TextView) contentView.findViewById(R.id.create_notify_tv);
		ImageView createCloseBtn = (ImageView) contentView.findViewById(R.id.create_close_btn);
		TextView votePop = (TextView) contentView.findViewById(R.id.create_log_tv);

		TextView mExamTextView = (TextView) contentView.findViewById(R.id.examTextView);
		// Type 0 shows the course, live and class-management sections and wires their taps. Any
		// other type leaves those listeners unset and hides the live duration text.
		if (mType == 0) {
			createCoursesLabel.setVisibility(View.VISIBLE);
			createCoursesManagerLayout.setVisibility(View.VISIBLE);
			createCoursesActivityLabel.setVisibility(View.VISIBLE);
			clazzManagerLabel.setVisibility(View.VISIBLE);
			createClazzManagerLayout.setVisibility(View.VISIBLE);
			mCoursesTv.setOnClickListener(this);
			mLiveTv.setOnClickListener(this);
			signCreate.setOnClickListener(this);
			sendNoticeBtn.setOnClickListener(this);
			votePop.setOnClickListener(this);
            mLiveCoursesDurationTv.setVisibility(View.VISIBLE);
		}else{
            mLiveCoursesDurationTv.setVisibility(View.GONE);
        }
		// The background and outer layout also route to onClick; their ids have no case there, so
		// a tap on them only dismisses the window. The close button works the same way.
		gl.setOnClickListener(this);
		createActivityLayout.setOnClickListener(this);
		createHomeWorkTv.setOnClickListener(this);
		createGroupTv.setOnClickListener(this);
		createVoteTv.setOnClickListener(this);
		createQuestionnaireTv.setOnClickListener(this);
		create1.setOnClickListener(this);
		create2.setOnClickListener(this);
		create3.setOnClickListener(this);
		createCloseBtn.setOnClickListener(this);

		mExamTextView.setOnClickListener(this);

		
        // 设置弹出窗体可点击
		this.setTouchable(true);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setAnimationStyle(R.style.FadeInPopWin);
		this.setContentView(contentView);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
	}
    /**
     * A null or empty duration is ignored, so the earlier text stays. Otherwise the start of the
     * text is tinted with the main color from index 0 to 6, and its digits get the duration color.
     */
    public void setLiveDuration(String duration){
        if (!TextUtils.isEmpty(duration)) {
            SpannableHelper spannableHelper = new SpannableHelper(duration);
            spannableHelper.partTextViewColor(0, 6, TApplication.getInstance()
                    .getResources().getColor(R.color.main_color));
            spannableHelper.partNumColor(TApplication.getInstance()
                    .getResources().getColor(R.color.live_duration_color));
            mLiveCoursesDurationTv.setText(spannableHelper);
        }
    }
	/**
	 * The bean is forwarded as "params4" for non-zero types and always goes to the exam and
	 * questionnaire popups; it may still be null if this setter was never called.
	 */
	public void setCoursesBean(CoursesBean bean) {
		this.mCoursesBean = bean;
	}

	/**
	 * The list is only read in onClick when mType is 0, where it must be non-empty and
	 * serializable.
	 */
	public void setmCourseList(List<CoursesBean> list) {
		this.mCourseList = list;
	}

	/**
	 * A null activity shows nothing. The window is anchored to the bottom of the activity's decor
	 * view with zero offset and fills the screen because of the size set in initView.
	 */
	public void showPopWin(Activity activity) {
		if (null != activity) {

			TranslateAnimation trans = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0f,
					TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0f);
			this.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM,
					0, 0);

			trans.setDuration(400);
			trans.setInterpolator(new AccelerateDecelerateInterpolator());
		}
	}

	/**
	 * Slides the content down by its own full height over 400 ms and calls dismiss only when the
	 * animation ends. The window stays open and touchable until then.
	 */
	public void dismissPopWin() {
		TranslateAnimation trans = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
		trans.setDuration(400);
		trans.setInterpolator(new AccelerateInterpolator());
		trans.setAnimationListener(new Animation.AnimationListener() {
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
		contentView.startAnimation(trans);
	}

	@Override
	public void onClick(View view) {
		// The intent stays null for the exam and questionnaire branches, which open another popup,
		// and for ids with no case. Those paths therefore skip the course-list check below.
		Intent intent = null;
		switch (view.getId()) {
		case R.id.create_homework_tv:
			TongjiUtil.tongJiOnEvent(mContext,mContext.getResources().getString(R.string.id_add_homework));
            intent = new Intent(mContext, SendWorkActivity.class);
			// For non-zero types the target gets a mode flag and the current bean; type 0 instead
			// gets the whole course list below. The key ("params2" or "params5") and its value
			// differ per target.
			if (mType != 0) {
				intent.putExtra("params2", 2);
				intent.putExtra("params4", mCoursesBean);
			}
			break;
		case R.id.create_group_tv:// 讨论
			TongjiUtil.tongJiOnEvent(mContext,mContext.getResources().getString(R.string.id_add_talk));
            intent = new Intent(mContext, CreateGroupActivity.class);
			if (mType != 0) {
				intent.putExtra("params2", 1);
				intent.putExtra("params4", mCoursesBean);
			}
			break;
		case R.id.examTextView:
			CreateExamPop mPopWindow = new CreateExamPop(mContext);
			mPopWindow.setBean(mCoursesBean);
			mPopWindow.showPopWin(mContext);
			break;
		case R.id.create_vote_tv:// 投票
			TongjiUtil.tongJiOnEvent(mContext,mContext.getResources().getString(R.string.id_add_vote));
            intent = new Intent(mContext, CreateVoteActivity.class);
			if (mType != 0) {
				intent.putExtra("params5", 1);
				intent.putExtra("params4", mCoursesBean);
			}
			break;
        case R.id.create_questionnaire_tv:// 问卷调查
			TongjiUtil.tongJiOnEvent(mContext,mContext.getResources().getString(R.string.id_add_qusetionnaire));
            CreateQuestionnarirePop mCreateQuestionnarirePop = new CreateQuestionnarirePop(mContext);
			mCreateQuestionnarirePop.showPopWin(mContext);
			// The type, bean and list are handed over after the popup is already showing.
			mCreateQuestionnarirePop.setType(mType);
			mCreateQuestionnarirePop.setBean(mCoursesBean);
			mCreateQuestionnarirePop.setCourseList(mCourseList);
			break;
		case R.id.create_take_photos_tv:
			TongjiUtil.tongJiOnEvent(mContext,mContext.getResources().getString(R.string.id_add_photowall));
			intent = new Intent(mContext, CreatePicWallActivity.class);
			if (mType != 0) {
				intent.putExtra("params5", 1);
				intent.putExtra("params4", mCoursesBean);
			}
			break;
		case R.id.create_wenda_tv:// 资源
			intent = new Intent(mContext, CreateResourceActivity.class);
			if (mType != 0) {
				intent.putExtra("params5", 1);
				intent.putExtra("params4", mCoursesBean);
			}
			break;
		case R.id.create_each_mark_work_tv: // 互评作业
			intent = new Intent(mContext, SendReviewWorkActivity.class);
			if (mType != 0) {
				intent.putExtra("params2", 2);
				intent.putExtra("params4", mCoursesBean);
			}
			break;
		case R.id.create_sign_tv:
            intent = new Intent(mContext, SignCreateActivity.class);
			break;
		case R.id.create_log_tv:
            TongjiUtil.tongJiOnEvent(mContext,mContext.getResources().getString(R.string.one_key_daily));
            intent = new Intent(mContext, DailyManagerActivity.class);
			break;
		case R.id.create_notify_tv:
			intent = new Intent(mContext,SendNoticeActivity.class);
			break;
		}
		// Dismissal comes before the list check, so the menu closes even when the toast then
		// blocks the new screen.
		dismiss();
		if (null != intent) {
			// With type 0 every target screen needs the course list. An empty or null list shows
			// the error toast and returns without starting anything.
			if (mType == 0){
				if (mCourseList == null || mCourseList.size() == 0) {
					Toast.makeText(
							mContext,
							"获取不到数据，无法创建作业&请刷新首页试试(错误-801)",
							Toast.LENGTH_LONG).show();
					return;
				}
				// The cast needs a list implementation that is Serializable; a list that isn't
				// makes this line throw ClassCastException.
				intent.putExtra("params1", (Serializable) mCourseList);
			}


			mContext.startActivity(intent);
		}
	}

    /**
     * These views are looked up in initView, so they are non-null as soon as construction finishes
     * and the listener setters below can be called at any time afterward.
     */
    private TextView mCoursesTv;
    private TextView mLiveTv;
    private TextView mKuatianTv;
	/**
	 * Replaces the onClick listener that initView set for type 0, so the caller handles the tap.
	 * onClick itself has no case for this id.
	 */
	public void setCoursesBtnListener(View.OnClickListener listener){
        mCoursesTv.setOnClickListener(listener);
    }
    /**
     * This is the only place a listener is attached to this view; initView wires none.
     */
    public void setKuaTianCoursesBtnListener(View.OnClickListener listener){
        mKuatianTv.setOnClickListener(listener);
    }
    /**
     * Replaces the onClick listener set for type 0, the same way as the course button.
     */
    public void setLiveBtnListener(View.OnClickListener listener){
        mLiveTv.setOnClickListener(listener);
    }
}
