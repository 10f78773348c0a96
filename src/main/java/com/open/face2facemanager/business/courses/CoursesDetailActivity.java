/*
 * Shows one course's details and its list of activities. The course id comes from "params1", and
 * CoursesDetailPresenter fetches the course on every onResume and calls onSuccess with it.
 * onSuccess stores the bean, fills the header and replaces the adapter's data. Item clicks route
 * to a screen chosen by activity type. The title's right text opens the matching editor, the
 * header asks the presenter for a template behind its loading flag, and the add row shows a single
 * reused ActivityPop. mPresenter is assigned in initView, so onResume relies on onCreate having
 * run first.
 */
package com.open.face2facemanager.business.courses;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.StrUtils;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.coursemessage.CoursesMessageActivity;
import com.open.face2facemanager.business.expert.ActivityPop;
import com.open.face2facemanager.business.live.CreateLiveRoomActivity;
import com.open.face2facemanager.business.picturewall.PictureWallListActivity;
import com.open.face2facemanager.business.question.QuestionListActivity;
import com.open.face2facemanager.business.questionnaire.QAResultActivity;
import com.open.face2facemanager.business.work.WorkActivity;
import com.open.face2facemanager.ease.ChatActivity;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(CoursesDetailPresenter.class)
public class CoursesDetailActivity extends BaseActivity<CoursesDetailPresenter> {
	public static final int RESULT_RESET = 201;
	private CoursesBean mCoursesBean;
	/**
	 * Starts as the empty list handed to the adapter; showCoursesList swaps in the fetched list so
	 * that click positions and the last-row check index what the adapter shows.
	 */
	private List<ActivityBean> mActivityList = new ArrayList<ActivityBean>();
	@BindView(R.id.tv_course_address)
	TextView mAddressTv;
	@BindView(R.id.tv_course_time)
	TextView mCourseTimeTv;
	@BindView(R.id.tv_course_name)
	TextView mCoursesNameTv;
	@BindView(R.id.tv_course_teacher)
	TextView mCoursesTeacherTv;
	@BindView(R.id.expert_home_item_recyclerView)
	RecyclerView mRecyclerView;
	private OnionRecycleAdapter<ActivityBean> mAdapter;
	private Long mCoursesId;
	private CoursesDetailPresenter mPresenter;
	@BindView(R.id.ll_top_title)
	LinearLayout mTopLyaou;
	@BindView(R.id.expert_home_add_activity)
	LinearLayout mAddActivityLayout;
	@BindView(R.id.main_line)
	View mLine;
	private ActivityPop mActivityPop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIntentData();
		setContentView(R.layout.activity_courses_detail);
		ButterKnife.bind(this);
		initView();
	}

	private void getIntentData() {
		// A missing extra yields 0, and the request is then sent with "0".
		mCoursesId = getIntent().getLongExtra("params1", 0);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Refetching on every resume makes returns from the editors or activity screens show fresh
		// data.
		mPresenter.getCoursesDetail(mCoursesId + "");
	}

	private void initView() {
		initTitleText("课程详情");
		mPresenter = getPresenter();
		// Disables the list's own vertical scrolling.
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this){
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		});
		mAdapter = new OnionRecycleAdapter<ActivityBean>(R.layout.version_four_home_child_item, mActivityList){
			@Override
			protected void convert(BaseViewHolder helper, final ActivityBean item) {
				super.convert(helper , item);
				// Hides the divider under the last row only.
				if (helper.getPosition() == mActivityList.size()-1) {
					helper.getView(R.id.base_line).setVisibility(View.GONE);
				}
				String type = item.getType();
				TextView unReadTv = (TextView) helper.getView(R.id.unread_msg_number);
				TextView countTv = (TextView) helper.getView(R.id.iv_status);
				// discussions show the unread chat count, other activities their own count
				countTv.setText(""+("DISCUSS".equals(type)?mPresenter.getAllMsgCount(item.getImId()):item.getCount()));
				((TextView)helper.getView(R.id.home_child_tag_tv)).setText(mPresenter.getBaseConfig().get(type) + ":");
				((TextView)helper.getView(R.id.home_child_title_tv)).setText(item.getTitle());
			}
		};
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
			
			@Override
			public void onItemClick(View view, int i) {
				// Valid because showCoursesList keeps mActivityList and the adapter on the same
				// list.
				ActivityBean item = mActivityList.get(i);
				Intent intent = null;
				String type = item.getType();
				if ("QA".equals(type)) {
					intent = new Intent(mContext,QuestionListActivity.class);
				}else if ("HOMEWORK".equals(type)) {
					// Becomes 1 only when specifyStudent is "1" and isAttend is "0" or null; e.g.
					// specifyStudent "1" with isAttend "1" leaves 0, and specifyStudent "0" always
					// leaves 0.
					int isSpecify = 0;
					String specifyStudent = item.getSpecifyStudent();
					if ("1".equals(specifyStudent)) {
						String isAttend = item.getIsAttend();
						if ("0".equals(isAttend)||isAttend==null) {
							isSpecify = 1;
						}else if ("1".equals(isAttend)) {
							
						}
					}
					intent = new Intent(mContext,WorkActivity.class);
					intent.putExtra("params3", isSpecify);
					intent.putExtra("params1", item);
					// WorkActivity receives a one-element course list holding just this course.
					ArrayList<CoursesBean> coursesList = new ArrayList<CoursesBean>();
					coursesList.add(mCoursesBean);
					intent.putExtra("params2", coursesList);
					intent.putExtra("params5", 1);
					intent.putExtra("params4", mCoursesBean);
					mContext.startActivity(intent);
					// Branches that launch on their own return early; only QA and LEAVEMESSAGE
					// fall through to the shared tail, which attaches the item as "params1".
					return;
				}else if ("DISCUSS".equals(type)) {
					intent = new Intent(mContext,ChatActivity.class);
					intent.putExtra("params1", item);
					intent.putExtra("chatType", 2);
					mContext.startActivity(intent);
					return;
				}else if ("EVALUATION".equals(type)) {
					intent = new Intent(mContext, QAResultActivity.class);
					intent.putExtra("params1", item.getIdentification()+"");
					intent.putExtra("params2", "EVALUATION");
					startActivity(intent);
					return;
				}else if ("INTROSPECTION".equals(type)) {
					intent = new Intent(mContext, QAResultActivity.class);
					intent.putExtra("params1", item.getIdentification()+"");
					intent.putExtra("params2", "INTROSPECTION");
					startActivity(intent);
					return;
				}else if ("LEAVEMESSAGE".equals(type)) {
					intent = new Intent(mContext, CoursesMessageActivity.class);
					intent.putExtra("intentstring", "反思");
				}else if ("VOTE".equals(type)) {
					intent = new Intent(mContext, QAResultActivity.class);
					intent.putExtra("intentstring", "投票");
					intent.putExtra("params1", item.getIdentification()+"");
					intent.putExtra("params2", "VOTE");
					mContext.startActivity(intent);
					return;
				}else if ("QUESTIONNAIRE".equals(type)) {
					intent = new Intent(mContext, QAResultActivity.class);
					intent.putExtra("intentstring", "问卷");
					intent.putExtra("params1", item.getIdentification()+"");
					intent.putExtra("params2", "QUESTIONNAIRE");
					mContext.startActivity(intent);
					return;
				}else if ("PHOTOWALL".equals(type)) {
					intent = new Intent(mContext, PictureWallListActivity.class);
					intent.putExtra("params1", item.getIdentification()+"");
					intent.putExtra("params6", item.getTitle());
					startActivity(intent);
					return;
				}
				// An unknown type leaves intent null, so the click does nothing.
				if (intent == null) {
					return;
				}
				intent.putExtra("params1", item);
				mContext.startActivity(intent);
			}
		});
		// One pop is created here and reused for every add tap.
		mActivityPop = new ActivityPop(this,ActivityPop.ADD_ACTIVITY);
	}
	public void onSuccess(CoursesBean coursesBean) {
		// The edit text appears only after data arrives, yet editCourses still checks for null
		// because the presenter may pass null.
		setTitleRightText("编辑", null);
		mCoursesBean = coursesBean;
		// A null bean leaves the previous header and list on screen.
		if (coursesBean != null) {
			setViewData(coursesBean);
			showCoursesList(coursesBean.getActivities());
		}
	}

	private void setViewData(CoursesBean coursesBean) {
		if(!TextUtils.isEmpty(coursesBean.getName())){
			SpannableStringBuilder spannableStr = StrUtils.getSpannableStr("课程: "+coursesBean.getName(), 0, 3, mContext.getResources().getColor(R.color.vote_text_color));
			mCoursesNameTv.setText(spannableStr);
		}
		mAddressTv.setText(coursesBean.location);
		if ("SINGLE".equals(coursesBean.getType())) {
			// This reads mCoursesBean, which is the same object as coursesBean only because
			// onSuccess assigns it before calling here. SINGLE courses prefix courseDate; other
			// types show getCourseTime alone.
			mCourseTimeTv.setText(coursesBean.courseDate + " " + mCoursesBean.getCourseTime());
		}else {
			mCourseTimeTv.setText(mCoursesBean.getCourseTime());
		}
		
		mCoursesTeacherTv.setText(coursesBean.getCourseTeacher());
	}


	public void showCoursesList(List<ActivityBean> list) {
		// Keeps the field and the adapter pointing at one list, which the click handler and
		// convert rely on.
		mActivityList = list;
		mAdapter.setNewData(list);
	}
	
	/**
	 * Routes as the course list does: LIVE and MULTI_LIVE open the live room editor, any other
	 * non-SINGLE type the stride editor.
	 */
	@OnClick(R.id.title_rigth_tv)
	public void editCourses(){
		if (mCoursesBean!=null) {
			Intent intent = null;
			if ("SINGLE".equals(mCoursesBean.getType())) {
				intent = new Intent(CoursesDetailActivity.this, CreateCoursesActivity.class);
			}else if ("LIVE".equals(mCoursesBean.getType())) {
				intent = new Intent(CoursesDetailActivity.this, CreateLiveRoomActivity.class);
			}else if ("MULTI_LIVE".equals(mCoursesBean.getType())) {
				intent = new Intent(CoursesDetailActivity.this, CreateLiveRoomActivity.class);
				intent.putExtra("isMergeClass", true);
			}else{
				intent = new Intent(CoursesDetailActivity.this, CreateStrideCoursesActivity.class);
			}
			intent.putExtra("COURSESBEAN", mCoursesBean.getIdentification()+"");
			// 201: open the course editor in edit mode
			intent.putExtra("COURSES_TYPE", 201);
			// Unlike the list's edit path, this opens the editor for a result, with request code
			// 0.
			startActivityForResult(intent, 0);
		}
	}
	
	@OnClick(R.id.ll_top_title)
	public void coursesIntroduction(){
		// The loading flag is set before the request, so taps are ignored until it is cleared,
		// which prevents duplicate template fetches.
		if (!getPresenter().isNetLoading()) {
			if (mCoursesBean!=null) {
				getPresenter().setNetLoading(true);
				getPresenter().getTemplate(mCoursesBean);
			}
		}
	}

	@OnClick(R.id.expert_home_add_activity)
	public void addActivity(){
		if (mCoursesBean!=null) {
			// The shared pop is given the current course and the application-wide course list on
			// each tap.
			mActivityPop.showPopWin(CoursesDetailActivity.this);
			mActivityPop.setCoursesBean(mCoursesBean);
			mActivityPop.setmCourseList(TApplication.getInstance().getCoursesList());
		}
	}
	
}
