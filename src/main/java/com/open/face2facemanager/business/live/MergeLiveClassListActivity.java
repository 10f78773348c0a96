/*
 * Lists the courses of a merged multi-class account and routes a tap either to course details or
 * to the live room, first switching the app's stored login to the course's own user. Both the
 * first load and pull-to-refresh ask the presenter for the list, which comes back through
 * updateList. A tap records the wanted action and the course, then forwardAction obtains a token.
 * getTokenSucess switches the login info and carries out the recorded action; for live rooms,
 * forwardLivingRoom finishes the job once the room status arrives. TApplication.fromMultiClass is
 * set on each switch and cleared when the screen is destroyed.
 */
package com.open.face2facemanager.business.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.base.BaseActivity;
import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.factory.bean.PolicyResult;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.PreferencesUtils;
import com.face2facelibrary.utils.PrivacyManager;
import com.face2facelibrary.utils.ToastUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.open.face2facecommon.course.CourseDetailActivity;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.ActivityTaskBean;
import com.open.face2facecommon.floatview.FloatWindow;
import com.open.face2facecommon.live.LivingRoomActivity;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.main.ManagerIndexAdapter;
import com.open.face2facemanager.business.user.SettingActivity;
import com.open.face2facemanager.factory.bean.EventBusClassCount;
import com.open.face2facemanager.utils.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

@RequiresPresenter(MergeLiveClassPresenter.class)
public class MergeLiveClassListActivity extends BaseActivity<MergeLiveClassPresenter> {
    private RecyclerView recyclerView;
    private List<ActivityTaskBean> mList = new ArrayList<>();

    /**
     * Account whose merged class list is requested, read from the stored multi-class info.
     */
    private String userId ;
    /**
     * User id passed in by the caller; a course owned by this user skips the token request.
     */
    private String selectUid;
    private ManagerIndexAdapter onionRecycleAdapter;
    private LinearLayout noDataView;
    /**
     * Values for action, recorded before forwardAction so getTokenSucess knows what to do once a
     * token arrives.
     */
    private final int ACTION_COURSE_DETIAL = 1;
    private final int ACTION_LIVING_ROOM = 2;
    private int action;
    /**
     * Course of the last tap; getTokenSucess and resetMultiInfo read it again, so it must be set
     * before either runs.
     */
    private CoursesBean coursesBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mergeclass_live_list);
        userId =  PreferencesHelper.getInstance().getMultiClassUid();
        selectUid =   getIntent().getStringExtra("selectUid");
        initView();
        initTitleText("首页");
        initList();
        initPtrFrameLayout();
        setTitleRightText("设置", new Action1<View>() {
            @Override
            public void call(View view) {
                Intent intent = new Intent (MergeLiveClassListActivity.this,SettingActivity.class);
                intent.putExtra("fromMulitClass",true);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        recyclerView =(RecyclerView)findViewById(R.id.recyclerView);
        noDataView = (LinearLayout)findViewById(com.face2facelibrary.R.id.no_data_view);
    }

    private void initList() {
        onionRecycleAdapter = new ManagerIndexAdapter(this,mList);
        onionRecycleAdapter.setFromMulitClass(true);
        onionRecycleAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Only course rows (type 112) react to a row tap; the header row does nothing.
                ActivityTaskBean activityTaskBean = onionRecycleAdapter.getData().get(position);
                if (activityTaskBean.getItemType() == 112) {//课程
                    TongjiUtil.tongJiOnEvent(MergeLiveClassListActivity.this,getResources().getString(R.string.id_course_click));

                    action = ACTION_COURSE_DETIAL;
                    forwardAction(activityTaskBean);


                }
            }
        });
        onionRecycleAdapter.setIndexClickListener(new ManagerIndexAdapter.IndexClickListener(){
            @Override
            public void toLive(String roomCode, ActivityTaskBean activityTaskBean) {
                action = ACTION_LIVING_ROOM ;
                forwardAction(activityTaskBean);

            }



        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(onionRecycleAdapter);
    }

    /**
     * Both branches continue in getTokenSucess. The stored token is used at once when the course
     * belongs to selectUid; otherwise the presenter fetches a token for the course's user while a
     * loading dialog shows.
     */
    private void forwardAction(ActivityTaskBean activityTaskBean) {

        coursesBean = activityTaskBean.getCourses();
        if(coursesBean.getAuthUser().getUserId().equals(selectUid)){
            //不需要依次登录后台
            DialogManager.getInstance().dismissNetLoadingView();
            getTokenSucess(PreferencesUtils.getInstance().getToken());
        }else {
            //需要先登录后台
            DialogManager.getInstance().showNetLoadingView(mContext);
            getPresenter().getToken(coursesBean.getAuthUser().getUserId());
        }
    }
    /**
     * Registers the pull-to-refresh reload and also runs the first load at once, behind a loading
     * dialog.
     */
    private void initPtrFrameLayout() {
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                getPresenter().getMergeClassList(userId);
            }
        });
        DialogManager.getInstance().showNetLoadingView(mContext);

        getPresenter().getMergeClassList(userId);
    }
    /**
     * Rebuilds the rows as one header (type 109) followed by one type-112 row per course, and
     * posts the course count on the default EventBus, 0 for a null or empty result. On such an
     * empty result mList is not cleared. Refreshing then ends, and the empty view shows only when
     * the adapter has no data.
     */
    public void updateList( List<CoursesBean> coursesBeanList) {
        if (coursesBeanList != null && !coursesBeanList.isEmpty()) {
            mList.clear();
            ActivityTaskBean activityTaskBean = new ActivityTaskBean();
            activityTaskBean.setTodayCourses("我/的/课/程");
            activityTaskBean.setItemType(109);
            mList.add(activityTaskBean);
            int id = 1;
            // customOrder cycles through 1 to 9, so eleven courses get 1 to 9, then 1 and 2.
            for (CoursesBean tmpBean : coursesBeanList) {
                if (id > 9) {
                    id = 1;
                }
                tmpBean.setCustomOrder(id);
                id++;
                ActivityTaskBean activityTask = new ActivityTaskBean();
                activityTask.setItemType(112);
                activityTask.setCourses(tmpBean);
                mList.add(activityTask);
            }
            EventBusClassCount eventBusClassCount = new EventBusClassCount();
            eventBusClassCount.classCount = coursesBeanList.size();
            EventBus.getDefault().post(eventBusClassCount);

        } else {
            EventBusClassCount eventBusClassCount = new EventBusClassCount();
            eventBusClassCount.classCount = 0;
            EventBus.getDefault().post(eventBusClassCount);
        }
        mPtrFrame.refreshComplete();
        onionRecycleAdapter.notifyDataSetChanged();


        if(onionRecycleAdapter.getData() != null &&!onionRecycleAdapter.getData().isEmpty()){
            noDataView.setVisibility(View.GONE);
        }else{
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A user whose uid equals the teacher identification enters whatever the status. Anyone else
     * is stopped on WAITING or END and enters on any other status. Both ways in release
     * FloatWindow resources before opening LivingRoomActivity with enterUrl under params1.
     */
    public void forwardLivingRoom(String teacherIdentification, String enterUrl, String liveStatus) {
        DialogManager.getInstance().dismissNetLoadingView();
        if (BaseApplication.getInstance().getAppSettingOption().getUid().equals(teacherIdentification)) {
            //老师身份直接点击，则直接触发直播
            FloatWindow.destoryAllResource();
            Intent mIntent = new Intent(mContext, LivingRoomActivity.class);
            mIntent.putExtra("params1", enterUrl);
            startActivity(mIntent);
        } else if ("WAITING".equals(liveStatus) || "END".equals(liveStatus)) {
            ToastUtils.showShort("直播未开始");
        } else {
            //学生观看直播
            FloatWindow.destoryAllResource();
            Intent mIntent = new Intent(mContext, LivingRoomActivity.class);
            mIntent.putExtra("params1", enterUrl);
            startActivity(mIntent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the multi-class mode that resetMultiInfo turns on.
        TApplication.fromMultiClass = false;

    }

    /**
     * Saves the course's auth user id, the token, the role and the organization id as the
     * multi-class login, then reloads multiClassHolder. The reload must come after the save so
     * that it sees the new values.
     */
    private void resetMultiInfo(String token) {
        TApplication.fromMultiClass = true;

        //重置userId
        CoursesBean.AuthUser authUser =  coursesBean.getAuthUser();
        PreferencesHelper.getInstance().saveMultiClassLoginInfo(authUser.getUserId(),token,"",authUser.getRole(),coursesBean.getOrganizationId());
        TApplication.multiClassHolder = PreferencesHelper.getInstance().getClassHolder();
    }
    /**
     * Switches the login to the tapped course's user. It then either opens CourseDetailActivity as
     * a MULTI_LIVE course with courseIndex -1, or asks for the room status using the main teacher
     * id and the room code.
     */
    public void getTokenSucess(String token) {
        resetMultiInfo( token);
        if(action == ACTION_COURSE_DETIAL){
            Intent intent = new Intent(this,CourseDetailActivity.class);
            intent.putExtra("courseId",""+coursesBean.getIdentification());
            intent.putExtra("courseName",coursesBean.getName());
            intent.putExtra("type","MULTI_LIVE");
            intent.putExtra("courseIndex",-1);
            startActivity(intent);
        }else if(action == ACTION_LIVING_ROOM){
            DialogManager.getInstance().showNetLoadingView(this);
            getPresenter().getRoomStatus(""+coursesBean.getMainTeacherId(),coursesBean.getRoomCode());
        }
    }

    public void getLoadFail() {
        ToastUtils.showShort("网络错误请重试");
    }
    @Override
    protected void defaultHanderBack() {
        backHandler();
        super.defaultHanderBack();
    }
    /**
     * Both back paths mark the result RESULT_OK before closing.
     */
    public void backHandler() {
        setResult(RESULT_OK);
    }
    @Override
    public void onBackPressed() {
        backHandler();
        super.onBackPressed();
    }
    /**
     * Shows the privacy dialog only when getAlter is 1. Agreeing sends the policy version for
     * userId behind a loading dialog; refusing finishes this screen and calls finishAll.
     */
    public void policyResult(PolicyResult policyResult) {
        if(policyResult == null)return;
        if (policyResult.getAlter() == 1) {
            PrivacyManager.Builder(MergeLiveClassListActivity.this)
                    .setUrl(policyResult.getPrivacyPolicyUrl())
                    .setAgreeListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DialogManager.getInstance().showNetLoadingView(MergeLiveClassListActivity.this);
                            getPresenter().policyAgree(policyResult.getPrivacyPolicyVersion(), userId);
                        }
                    })
                    .setRefuseListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                            BaseApplication.getInstance().finishAll();
                        }
                    }).build().show();
        }
    }
    @Override
    protected boolean isBlackFontStatusEnabled() {
        return true;
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return true;
    }
}
