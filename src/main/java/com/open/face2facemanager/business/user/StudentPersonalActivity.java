/*
 * Shows one class member's profile. The user id comes from the launching intent,
 * StudentPersonalPresenter loads that user, and loadSucess fills the header, the detail rows and
 * the activity counts from the returned UserBean. The viewer's role, the viewed user's role and
 * the isStartChat flag decide which rows can be edited and whether the message button shows. Name,
 * phone and work place are edited in ModifyMemberInfoActivity; the new value comes back in
 * onActivityResult, which shows it and requests the user again. Gender is changed in place through
 * a picker, and the loading dialog opened in initView is closed at the end of loadSucess.
 */
package com.open.face2facemanager.business.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.face2facelibrary.common.view.wheelview.SinglePickerPopWin;
import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.factory.bean.UserStatisticsBean;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.IntegralFormatUtils;
import com.face2facelibrary.utils.ScreenUtils;
import com.face2facelibrary.utils.TextViewUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.open.face2facecommon.im.EaseUserUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.member.MemberManagementActivity;
import com.open.face2facemanager.ease.ChatActivity;
import com.open.face2facemanager.presenter.StudentPersonalPresenter;
import com.open.face2facemanager.utils.AvatarHelper;
import com.open.face2facemanager.utils.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import net.opacapp.multilinecollapsingtoolbar.AppBarStateChangeListener;

/**
 * Reachable through the router name studentpersonalctivity; RequiresPresenter names
 * StudentPersonalPresenter, the type BaseActivity is parameterised with here, so getPresenter()
 * calls in this class go to that presenter.
 */
@Route(value = {"studentpersonalctivity"})
@RequiresPresenter(StudentPersonalPresenter.class)
public  class StudentPersonalActivity extends BaseActivity<StudentPersonalPresenter> implements View.OnClickListener {

    private ImageView mBackBtn;
    private TextView mTitleTv;
    private View mTopLayout;
    private View mHalfBg;
    // Set in loadSucess and stays null until the first load finishes, which is why the avatar
    // click checks it; the edit cases read it unchecked, but their listeners are attached only
    // inside loadSucess, after it is set.
    UserBean userInfo;
    private AppBarLayout appBarLayout;

    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_loginname)
    TextView tv_loginname;
    private TextView leave_tv;
    private TextView groupTv;
    private TextView integralTv;
    private TextView rankTv;
    private Toolbar tb_toolbar;
    @BindView(R.id.iv_edit_phone)
    ImageView ivEditPhone;
    @BindView(R.id.iv_edit_sex)
    ImageView ivEditSex;
    @BindView(R.id.iv_edit_unit)
    ImageView ivEditUnit;

    @BindView(R.id.mobile_layout)
    RelativeLayout mobile_layout;
    @BindView(R.id.gender_text)
    TextView genderText;
    @BindView(R.id.person_gender_layout)
    RelativeLayout personGenderLayout;
    RelativeLayout person_unit_layout;
    RelativeLayout person_role_layout;//角色
    TextView role_text;
    private TextView topic_tv;
    private TextView discuss_tv;
    private TextView pic_tv;
    // Read from the intent; when false, the message button stays hidden for every role, even where
    // a role would otherwise show it.
    boolean ISSTARTCHAT;
    // Id of the user being shown; it is the id that is loaded and also the chat partner passed to
    // ChatActivity.
    String toChatUsername;
    @BindView(R.id.xueke_text)
    TextView xuekeText;//所授学科
    @BindView(R.id.xueduan_text)
    TextView xueduanText;//学段
    @BindView(R.id.banji_text)
    TextView banjiText;//所属班级
    @BindView(R.id.intime_text)
    TextView intimeText;//入组时间
    @BindView(R.id.person_intime_layout)
    RelativeLayout personIntimeLayout;//入组时间
    @BindView(R.id.person_xueke_layout)
    RelativeLayout personXuekeLayout;//所授学科
    @BindView(R.id.person_unit_text)
    TextView person_unit_text;
    @BindView(R.id.person_xueduan_layout)
    RelativeLayout personXueduanLayout;//学段
    @BindView(R.id.app_status)
    ImageView app_status;
    @BindView(R.id.touch_he)
    TextView touch_he;
    @BindView(R.id.personal_iamge)
    SimpleDraweeView personalIamge;
    @BindView(R.id.personal_name)
    TextView personalName;
    private TextView clazz_info_tv;
    List<String> pickerStageData;
    // Starts as the first picker option and is overwritten by each gender pick before being sent
    // to the presenter.
    private String selectSex="男";
    @BindView(R.id.uploadhead_img)
    ImageView headOver;//上传头像
    private TextView introspection_tv;
    private TextView sign_tv;
    private TextView qa_tv;
    private TextView evaluate_tv;
    private TextView homeworkComtv;
    private TextView homework_tv;

    private TextView vote_tv;
    private TextView log_tv;

    // Copy of toChatUsername taken once the id is known, reused by onActivityResult to request the
    // same user again.
    String identification;

    // Three distinct request codes let onActivityResult tell which field ModifyMemberInfoActivity
    // returned.
    final int REQUEST_NAME = 100;
    final int REQUEST_PHONE = 200;
    final int REQUEST_UNIT = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because initView checks toChatUsername and starts the load.
        getIntentData();
        setContentView(R.layout.activity_student_personal);
        // Binding needs the inflated layout, so it follows setContentView; the @BindView fields
        // are null before this call.
        ButterKnife.bind(this);
        initView();
        // Looked up before initSystemBar, which hands this toolbar to mImmersionBar as the title
        // bar.
        tb_toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        initSystemBar();
        EaseUserUtils.clearCache();///清除IM缓存
    }

    // Missing extras leave toChatUsername null and ISSTARTCHAT false, which sends initView to the
    // params1/params2 fallback.
    private void getIntentData() {
        toChatUsername=getIntent().getStringExtra("userId");
        ISSTARTCHAT=getIntent().getBooleanExtra("isStartChat",false);
    }

    private void initSystemBar() {
         mImmersionBar.titleBar(tb_toolbar).init();
    }

    private void initView() {
        mBackBtn = (ImageView) findViewById(R.id.back_iv);
        mTitleTv = (TextView) findViewById(R.id.title_tv);

        groupTv = (TextView) findViewById(R.id.group_tv);//小组
        integralTv = (TextView) findViewById(R.id.integral_tv);//积分
        rankTv = (TextView) findViewById(R.id.rank_tv);//排名
        person_unit_layout=(RelativeLayout)findViewById(R.id.person_unit_layout);//单位
        person_role_layout=(RelativeLayout)findViewById(R.id.person_role_layout);//角色
        role_text= (TextView)findViewById(R.id.role_text);

        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        mBackBtn = (ImageView) findViewById(R.id.back_iv);

        mTopLayout = findViewById(R.id.top_layout);
        mHalfBg = findViewById(R.id.half_bg);



        homework_tv=(TextView)findViewById(R.id.homework_tv);//发作业
        homeworkComtv = (TextView) findViewById(R.id.homework_com_tv);//批作业
        vote_tv=(TextView)findViewById(R.id.vote_tv);//投票
        qa_tv=(TextView)findViewById(R.id.qa_tv);//问卷评价
        evaluate_tv=(TextView)findViewById(R.id.evaluate_tv);//约课评价
        introspection_tv=(TextView)findViewById(R.id.introspection_tv);//心得反思
        log_tv=(TextView)findViewById(R.id.log_tv);//纪实日志
        sign_tv=(TextView)findViewById(R.id.sign_tv);//班级签到
        topic_tv=(TextView)findViewById(R.id.topic_tv);//主题研修
        discuss_tv=(TextView)findViewById(R.id.discuss_tv);//共同体评论
        pic_tv=(TextView)findViewById(R.id.pic_tv);//风采展示
        leave_tv=(TextView)findViewById(R.id.leave_tv);//请假
        clazz_info_tv=(TextView)findViewById(R.id.clazz_info_tv);//班级名称
        // Collapsed shows a black, visible title and the dark back icon; any state other than
        // expanded or collapsed restores the white, hidden title and white icon. Expanded changes
        // nothing and keeps what the previous state set.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    mTitleTv.setTextColor(getResources().getColor(R.color.black));
                    mBackBtn.setImageResource(R.mipmap.icon_back_allclass);
                    mTitleTv.setVisibility(View.VISIBLE);
                } else {
                    mTitleTv.setTextColor(getResources().getColor(R.color.white));
                    mTitleTv.setVisibility(View.GONE);
                    mBackBtn.setImageResource(R.mipmap.icon_back_allclass_white);

                    //中间状态
                }
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //可以看到alpha范围为(1，0)
                float alpha = 1 - Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                if (alpha < 0) {
                    alpha = 0f;
                }

                if (alpha > 1) {
                    alpha = 1f;
                }
                mTopLayout.setAlpha(alpha);
            }
        });
        /*判断是不是嵌套信息情况下*/
        if (TextUtils.isEmpty(toChatUsername)) {
            Bundle b = getIntent().getExtras();
            toChatUsername = b.getString("params1");
            ISSTARTCHAT = b.getBoolean("params2");
        }
        /*再次判断联系人id是不是空*/
        if (TextUtils.isEmpty(toChatUsername)) {
            showToast("联系人id为空");
            touch_he.setVisibility(View.GONE);
            return;
        }
        // Shown before the request and dismissed as the last step of loadSucess.
        DialogManager.getInstance().showNetLoadingView(mContext);
        identification=toChatUsername;
        if (!TextUtils.isEmpty(identification)) {
            getPresenter().getList(identification);
        }else{
            DialogManager.getInstance().dismissNetLoadingView();
            showToast("联系人id为空");
        }
    }

    // Receives the loaded user and configures the whole page from it; it runs after the first load
    // and again after each edit returned in onActivityResult.
    public void loadSucess(UserBean auditflow){
        userInfo=auditflow;

        String role=auditflow.getRole();
        // The viewer's own profile as stored in preferences; its role decides whether the edit
        // controls are offered.
        UserBean userKong = PreferencesHelper.getInstance().getBean(UserBean.class);

        /*当前用户身份不是专家组*/
        if(!userKong.getRole().equals("PROFESSOR")){
           /* 老师查看学生详情*/
            if(role.equals("STUDENT")){
                TextViewUtils.setDrawablesRight(personalName, R.mipmap.icon_edit_personalstudent, 14);
                ivEditSex.setVisibility(View.VISIBLE);
                ivEditPhone.setVisibility(View.VISIBLE);
                ivEditUnit.setVisibility(View.VISIBLE);

                personalName.setOnClickListener(this);
                mobile_layout.setOnClickListener(this);
                personGenderLayout.setOnClickListener(this);
                person_unit_layout.setOnClickListener(this);
            }
        }



        // This check reads the viewer's role from TApplication's loginbean rather than from
        // preferences; a PROFESSOR viewer does not see the login name row, its divider or the
        // phone row.
        if("PROFESSOR".equals(TApplication.getInstance().loginbean.getRole())){
            findViewById(R.id.rl_loginname).setVisibility(View.GONE);
            View line_loginname = findViewById(R.id.line_loginname);
            if(line_loginname!=null){
                line_loginname.setVisibility(View.GONE);
            }

            findViewById(R.id.mobile_layout).setVisibility(View.GONE);
        }

        // Students get the stage, work place, subject and join-date rows; the message button is
        // shown only when ISSTARTCHAT is true.
        if ("STUDENT".equals(role)) {
            xueduanText.setText(auditflow.getLearningStage());
            person_unit_text.setText(auditflow.getWorkPlace());
            xuekeText.setText(auditflow.getSubject());
            intimeText.setText(auditflow.getCreateDate());
            personXueduanLayout.setVisibility(View.VISIBLE);
            person_unit_layout.setVisibility(View.VISIBLE);
            personXuekeLayout.setVisibility(View.VISIBLE);
            personIntimeLayout.setVisibility(View.VISIBLE);

            touch_he.setVisibility(View.VISIBLE);
            if(!ISSTARTCHAT){
                touch_he.setVisibility(View.GONE);
            }
        } else {
            /* 班主任 专家 组管理员 团队管理员*/
            person_role_layout.setVisibility(View.VISIBLE);
            if(role.equals("CLAZZMANAGER")){
                (role_text).setText("班主任");
                touch_he.setVisibility(View.VISIBLE);
                if(!ISSTARTCHAT){
                    touch_he.setVisibility(View.GONE);
                }
                setManagerCount(auditflow);

            }else if(role.equals("PROFESSOR")){
                (role_text).setText("专家");
                touch_he.setVisibility(View.VISIBLE);
                if(!ISSTARTCHAT){
                    touch_he.setVisibility(View.GONE);
                }
            }else if(role.equals("ORGADMIN")){
                /*组管理员*/
                (role_text).setText("管理员");
                touch_he.setVisibility(View.GONE);
            }else if(role.equals("PROJECTADMIN")){
                /*团队管理员*/
                (role_text).setText("管理员");
                touch_he.setVisibility(View.VISIBLE);
                if(!ISSTARTCHAT){
                    touch_he.setVisibility(View.GONE);
                }
                setManagerCount(auditflow);
            }else if("ADMIN".equals(role)){
                /*系统管理员*/
                (role_text).setText("管理员");
                touch_he.setVisibility(View.GONE);
            }
        }
        /*如果本人不考虑发送消息*/
        if(auditflow.getIdentification()==TApplication.getInstance().getUserId_2()){
            touch_he.setVisibility(View.GONE);
        }

        // Only users with status 1 who are not ORGADMIN or ADMIN are written to the local member
        // cache under the current clazzId; the static refresh flag on MemberManagementActivity is
        // then set to true.
        if(auditflow.getStatus()==1&&!auditflow.getRole().equals("ORGADMIN")&&!auditflow.getRole().equals("ADMIN")){
            /*更新本地班级成员缓存*/
            DBManager.saveClazzMember(auditflow.getName(),auditflow.getMiniAvatar(),TApplication.getInstance().clazzId,
                auditflow.getRole(),auditflow.getIdentification(),auditflow.getAppStatus(),auditflow.getWorkPlace(),auditflow.getUsername(),auditflow.getPhone());
            MemberManagementActivity.refresh=true;
        }

        new AvatarHelper().initAvatarNoClick(mContext, personalIamge, (auditflow.getMiniAvatar()),role);
        mTitleTv.setText(auditflow.getName());
        personalName.setText(auditflow.getName());
        genderText.setText(auditflow.getSex());
        // The class name comes from the ClassEntity stored in preferences, not from the loaded
        // user.
        clazz_info_tv.setText(PreferencesHelper.getInstance().getBean(ClassEntity.class).name);
        String phone = auditflow.getPhone();
        tv_phone.setText(phone);
        tv_loginname.setText(auditflow.getUsername());
        // An appStatus of exactly 1 selects the personal-student phone icon; any other value
        // selects the default icon.
        if (auditflow.getAppStatus() == 1) {
            app_status.setImageResource(R.mipmap.img_phone_personalstudent);
        } else {
            app_status.setImageResource(R.mipmap.img_phone_linkman_nor);
        }

        // An empty group name hides the label with INVISIBLE, so its space in the header is kept.
        if (!TextUtils.isEmpty(auditflow.getGroupName())) {
            String groupName = "小组: " + auditflow.getGroupName();
            groupTv.setText(groupName);
            groupTv.setVisibility(View.VISIBLE);
        } else {
            groupTv.setVisibility(View.INVISIBLE);
        }
        String integral = IntegralFormatUtils.getIntegral(auditflow.getIntegral());
        integralTv.setText("积分: " + integral);
        // The rank is passed as the format argument of the rank string resource.
        rankTv.setText(getResources().getString(R.string.rank, auditflow.getRank()));//排名
        // Counts are filled before the loader closes, so the dialog covers the whole update.
        setStatesData( auditflow.getUserStatistics());
        DialogManager.getInstance().dismissNetLoadingView();
    }

    private void setManagerCount(UserBean auditflow) {
    }
    /**
     * 设置数据
     */
    private void setStatesData(UserStatisticsBean auditflow) {
        // Null statistics leave every count view at its layout text. Appending "" turns each
        // number into a string, because TextView.setText(int) would treat the number as a resource
        // id.
        if(auditflow!=null){
            homeworkComtv.setText(auditflow.getReviewHomeworkFinishedCount()+"");//批作业
            homework_tv.setText(auditflow.getHomeworkCount()+"");//作业
            vote_tv.setText(auditflow.getVoteCount()+"");//投票
            qa_tv.setText(auditflow.getQuestionnaireCount()+"");//问卷评价
            evaluate_tv.setText(auditflow.getEvaluationCount()+"");//约课评价
            introspection_tv.setText(auditflow.getIntrospectionCount()+"");//心得反思
            log_tv.setText(auditflow.getUserLogCount()+"");//纪实日志
            sign_tv.setText(auditflow.getSignCount()+"");//班级签到
            topic_tv.setText(auditflow.getTopicCount()+"");//主题研修
            discuss_tv.setText(auditflow.getDiscussCount()+"");//共同体评论
            pic_tv.setText(auditflow.getPhotowallCount()+"");//风采展示

            leave_tv.setText(auditflow.getLeaveMessageCount()+"");//请假
        }

    }


    // ButterKnife wires the four ids listed here; the name, phone-row, gender and unit cases are
    // reached only through the setOnClickListener(this) calls in loadSucess.
    @OnClick({R.id.back_iv, R.id.touch_he, R.id.personal_iamge, R.id.tv_phone})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {/*头像*/
            case R.id.personal_iamge:
                if(userInfo!=null){
                    ScreenUtils.onImgClick(StudentPersonalActivity.this, userInfo.getAvatar(), userInfo.getMiniAvatar(), userInfo.getRole(),personalIamge);
                }
                break;
            // Opens ChatActivity with the shown user's id and chatType 1, after logging a
            // statistics event.
            case R.id.touch_he:
                TongjiUtil.tongJiOnEvent(this, getResources().getString(R.string.id_messageSend_click));
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("userId", toChatUsername);
                intent.putExtra("chatType", 1);
                startActivity(intent);
                break;
            case R.id.personal_name:
                TongjiUtil.tongJiOnEvent(this, getResources().getString(R.string.id_sturevise_name));

                /*修改姓名*/
                Intent intent1 = new Intent(this, ModifyMemberInfoActivity.class);
                intent1.putExtra("params1", "name");
                intent1.putExtra("params2", userInfo.getName());
                intent1.putExtra("params3", userInfo.getIdentification()+"");
                startActivityForResult(intent1, REQUEST_NAME);
                break;
            case R.id.mobile_layout:
                TongjiUtil.tongJiOnEvent(this, getResources().getString(R.string.id_sturevise_tel));

                /*修改手机号*/
                Intent intent2 = new Intent(this, ModifyMemberInfoActivity.class);
                intent2.putExtra("params1", "phone");
                intent2.putExtra("params2", userInfo.getPhone());
                intent2.putExtra("params3", userInfo.getIdentification()+"");
                startActivityForResult(intent2, REQUEST_PHONE);
                break;
            case R.id.person_gender_layout: // 性别
                showGenderDialog();
                break;
            case R.id.person_unit_layout://单位
                /*修改工作单位*/
                Intent intent3 = new Intent(this, ModifyMemberInfoActivity.class);
                intent3.putExtra("params1", "workPlace");
                intent3.putExtra("params2", userInfo.getWorkPlace());
                intent3.putExtra("params3", userInfo.getIdentification()+"");
                startActivityForResult(intent3, REQUEST_UNIT);
                break;
            case R.id.tv_phone://电话
                // ACTION_DIAL only opens the dialer with the number filled in and places no call;
                // the number is whatever tv_phone currently shows, including a value just returned
                // from an edit.
                Intent in = new Intent(Intent.ACTION_DIAL);
                in.setData(Uri.parse("tel:" + tv_phone.getText().toString()));
                startActivity(in);
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }

    // Builds the two options each time it opens. A pick updates the label at once and sends a sex
    // update through the presenter; unlike the other edits, it does not request the user again.
    private void showGenderDialog() {
        pickerStageData = new ArrayList<>();
        pickerStageData.add("男");
        pickerStageData.add("女");

        SinglePickerPopWin pickerPopWin = new SinglePickerPopWin.Builder(mContext, new SinglePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(String stageString) {
                selectSex = stageString;
                genderText.setText(selectSex);
                /*修改班级性别信息*/
                getPresenter().updateStudent("sex",selectSex,userInfo.getIdentification()+"");
            }
        }).dataList(pickerStageData)
                .build();
        pickerPopWin.showPopWin(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-empty result is applied whatever the resultCode. params1 holds the new value,
        // which is shown at once; the request for the same user that follows reloads the page, so
        // loadSucess shows what was returned.
        if (!EmptyUtil.isEmpty(data)) {
            String params1 = data.getStringExtra("params1");
            switch (requestCode) {
                case REQUEST_NAME:
                    personalName.setText(params1);
                    break;
                case REQUEST_PHONE:
                    tv_phone.setText(params1);
                    break;
                case REQUEST_UNIT:
                    person_unit_text.setText(params1);
                    break;
            }
           getPresenter().getList(identification);//刷新用户信息
        }

    }

    // Returns false to BaseActivity's fit-system hook; status-bar spacing is handled instead by
    // the mImmersionBar.titleBar call in initSystemBar.
    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }
}
