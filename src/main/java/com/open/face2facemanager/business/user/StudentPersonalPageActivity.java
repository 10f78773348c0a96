/*
 * Shows the profile of one user, whose id comes from the launching intent, and lets a permitted
 * viewer edit some of a student's fields. onCreate reads the extras and binds the views. initView
 * then shows a loading overlay and asks the presenter to load the user by id. loadSucess handles
 * the loaded UserBean: it fills the screen, chooses which rows, edit icons and chat button appear
 * from the viewed and the logged-in roles, and may save the member to the local database. An edit
 * either opens ModifyMemberInfoActivity for a result or picks a sex in a popup and sends it
 * through the presenter. Any returned edit triggers a fresh load.
 */
package com.open.face2facemanager.business.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.face2facelibrary.common.view.wheelview.SinglePickerPopWin;
import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.ScreenUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.im.EaseUserUtils;
import com.open.face2facecommon.utils.CommonUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.member.MemberManagementActivity;
import com.open.face2facemanager.ease.ChatActivity;
import com.open.face2facemanager.presenter.StudentPersonalPagePresenter;
import com.open.face2facemanager.utils.AvatarHelper;
import com.open.face2facemanager.utils.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

@Route("studentpersonalpageactivity")
@RequiresPresenter(StudentPersonalPagePresenter.class)
public class StudentPersonalPageActivity extends BaseActivity<StudentPersonalPagePresenter> implements View.OnClickListener {

  @BindView(R.id.personal_iamge)
  SimpleDraweeView personalIamge;
  @BindView(R.id.personal_name)
  TextView personalName;
  @BindView(R.id.gender_text)
  TextView genderText;
  @BindView(R.id.person_gender_layout)
  RelativeLayout personGenderLayout;
  @BindView(R.id.xueduan_text)
  TextView xueduanText;
  @BindView(R.id.person_xueduan_layout)
  RelativeLayout personXueduanLayout;
  @BindView(R.id.xueke_text)
  TextView xuekeText;
  @BindView(R.id.person_xueke_layout)
  RelativeLayout personXuekeLayout;
  @BindView(R.id.intime_text)
  TextView intimeText;
  @BindView(R.id.person_intime_layout)
  RelativeLayout personIntimeLayout;
  @BindView(R.id.mobile_layout)
  RelativeLayout mobile_layout;
  @BindView(R.id.banji_text)
  TextView banjiText;
  @BindView(R.id.touch_he)
  TextView touch_he;
  @BindView(R.id.tv_phone)
  TextView tv_phone;
  @BindView(R.id.tv_loginname)
  TextView tv_loginname;
  @BindView(R.id.app_status)
  ImageView app_status;
  @BindView(R.id.person_unit_text)
  TextView person_unit_text;

  @BindView(R.id.iv_edit_sex)
  ImageView ivEditSex;
  @BindView(R.id.iv_edit_phone)
  ImageView ivEditPhone;
  @BindView(R.id.iv_edit_unit)
  ImageView ivEditUnit;


  @BindView(R.id.role)
  TextView roleTextView;

  @BindView(R.id.iv_edit)
  ImageView ivEdit;

  @BindView(R.id.btn_back)
  ImageView btnBack;

  /**
   * These views and the count views below are found with findViewById in initView rather than
   * bound by ButterKnife.
   */
  RelativeLayout person_unit_layout;
  RelativeLayout person_role_layout;
  TextView role_text;
  private LinearLayout managerCountlayout;//班主任统计
  private TextView clazzCountTv;//班级
  private TextView studentCountTv;//学生总数
  private TextView activitysCountTv;//活动数量或班主任数量

  private TextView activitysCountLabel;//界面文案：班主任，或发布活动这个文案
  /**
   * Id of the viewed user, also used as the chat target. It comes from extra userId, or from extra
   * params1 when userId is empty.
   */
  String toChatUsername;
  /**
   * Decides whether the chat button may show. When it is false, loadSucess hides the button for
   * every role.
   */
  boolean ISSTARTCHAT;
  List<String> pickerStageData;
  /**
   * Last value chosen in the sex picker. It starts as the first picker option.
   */
  private String selectSex="男";
  /**
   * Copy of the user id. It is used for every presenter load, including the reload after an edit.
   */
  String identification;
  UserBean userInfo;
  /**
   * Viewer role read from extra params1. Only CLAZZMANAGER, PROJECTADMIN or ORGADMIN enable the
   * statistics row. initView reads the same extra as the user id when userId is empty.
   */
  String lookedRole;
  /**
   * Request codes for startActivityForResult. onActivityResult uses them to choose which text view
   * shows the returned value.
   */
  final int REQUEST_NAME = 100, REQUEST_PHONE = 200, REQUEST_UNIT = 300;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getIntentData();
    setContentView(R.layout.activity_personal_page_else);
    // Binding must come before initView, because initView changes bound views such as touch_he.
    ButterKnife.bind(this);
    initView();
    EaseUserUtils.clearCache();
  }

  private void getIntentData(){
    toChatUsername = getIntent().getStringExtra("userId");
    ISSTARTCHAT = getIntent().getBooleanExtra("isStartChat",false);
    lookedRole = getIntent().getStringExtra("params1");
  }

  private void initView() {
    person_unit_layout = (RelativeLayout)findViewById(R.id.person_unit_layout);
    person_role_layout = (RelativeLayout)findViewById(R.id.person_role_layout);
    role_text = (TextView)findViewById(R.id.role_text);
    managerCountlayout = (LinearLayout) findViewById(R.id.personal_tongji_layout);
    clazzCountTv = (TextView) findViewById(R.id.personal_clazz_count_tv);
    studentCountTv = (TextView) findViewById(R.id.personal_student_count_tv);
    activitysCountTv = (TextView) findViewById(R.id.personal_activitys_count_tv);
    activitysCountLabel = (TextView) findViewById(R.id.personal_activitys_count_label);

    // Fallback for launches that pass the id as params1 and the chat flag as params2 instead of
    // userId and isStartChat.
    if (TextUtils.isEmpty(toChatUsername)) {
      Bundle bundle = getIntent().getExtras();
      toChatUsername = bundle.getString("params1");
      ISSTARTCHAT = bundle.getBoolean("params2");
    }
    // Without an id nothing is loaded. A toast is shown, the chat button is hidden and the screen
    // stays unfilled.
    if (TextUtils.isEmpty(toChatUsername)){
      showToast("联系人id为空");
      touch_he.setVisibility(View.GONE);
      return;
    }
    // This overlay is dismissed at the end of loadSucess.
    DialogManager.getInstance().showNetLoadingView(mContext);

    this.identification = toChatUsername;
    if(!TextUtils.isEmpty(identification)) {
      getPresenter().getList(identification);
    } else {
      DialogManager.getInstance().dismissNetLoadingView();
      showToast("联系人id为空");
    }

  }
  public void loadSucess(UserBean user) {
    this.userInfo = user;
    String role = userInfo.getRole();
    //只有学生去编辑权限
    boolean projectFlag = PreferencesHelper.getInstance().getBean(UserBean.class).getRole().equals("PROFESSOR");
    if(!projectFlag){
        if(role.equals("STUDENT")) {
            ivEdit.setVisibility(View.VISIBLE);
            ivEditSex.setVisibility(View.VISIBLE);
            ivEditPhone.setVisibility(View.VISIBLE);
            ivEditUnit.setVisibility(View.VISIBLE);
            ivEdit.setOnClickListener(this);
            mobile_layout.setOnClickListener(this);
            personGenderLayout.setOnClickListener(this);
            person_unit_layout.setOnClickListener(this);
        }
    }
    // Takes the logged-in role from TApplication's loginbean rather than from preferences. A
    // PROFESSOR viewer does not see the login-name row, its divider when present, or the phone
    // row.
    final boolean isProfessor = "PROFESSOR".equals(TApplication.getInstance().loginbean.getRole());
    if(isProfessor){
      findViewById(R.id.rl_loginname).setVisibility(View.GONE);
      View lineLoginname = findViewById(R.id.line_loginname);
      if(lineLoginname != null){
        lineLoginname.setVisibility(View.GONE);
      }
      findViewById(R.id.mobile_layout).setVisibility(View.GONE);
    }

    // A student gets the study-stage, unit, subject and join-date rows. Any other role gets the
    // role row with a label chosen below.
    if("STUDENT".equals(role)) {
        xueduanText.setText(userInfo.getLearningStage());
        person_unit_text.setText(userInfo.getWorkPlace());
        xuekeText.setText(userInfo.getSubject());
        intimeText.setText(userInfo.getCreateDate());
        personXueduanLayout.setVisibility(View.VISIBLE);
        person_unit_layout.setVisibility(View.VISIBLE);
        personXuekeLayout.setVisibility(View.VISIBLE);
        personIntimeLayout.setVisibility(View.VISIBLE);
        touch_he.setVisibility(View.VISIBLE);
        // The chat button shown just above is hidden again when the launch did not allow starting
        // a chat.
        if(!ISSTARTCHAT) {
          touch_he.setVisibility(View.GONE);
        }
    } else {
      person_role_layout.setVisibility(View.VISIBLE);
        if(role.equals("CLAZZMANAGER")){
            role_text.setText("班主任");
            touch_he.setVisibility(View.VISIBLE);
            if(!ISSTARTCHAT){
                touch_he.setVisibility(View.GONE);
            }
        }else if(role.equals("PROFESSOR")){
            role_text.setText("专家");
            touch_he.setVisibility(View.VISIBLE);
            if(!ISSTARTCHAT){
                touch_he.setVisibility(View.GONE);
            }
        }else if(role.equals("ORGADMIN")){
            role_text.setText("管理员");
            touch_he.setVisibility(View.GONE);
        }else if(role.equals("PROJECTADMIN")){
            role_text.setText("管理员");
            touch_he.setVisibility(View.VISIBLE);
            if(!ISSTARTCHAT){
                touch_he.setVisibility(View.GONE);
            }
        }else if("ADMIN".equals(role)){
            role_text.setText("管理员");
            touch_he.setVisibility(View.GONE);
        }
      //班主任模式下增加统计
      if("CLAZZMANAGER".equals(lookedRole) || "PROJECTADMIN".equals(lookedRole) || "ORGADMIN".equals(lookedRole)){
        // Counts appear only when lookedRole is CLAZZMANAGER, PROJECTADMIN or ORGADMIN and the
        // viewed role passes isShowManagerCount. For example, a CLAZZMANAGER viewer sees counts on
        // a PROJECTADMIN's page but not on a PROFESSOR's.
        if(isShowManagerCount(role)){
          managerCountlayout.setVisibility(View.VISIBLE);
          setManagerCount(userInfo);
        }
      }
    }

    // Runs after the role branches, so it overrides any chat-button visibility they set.
    UserBean userBean = PreferencesHelper.getInstance().getBean(UserBean.class);    //联系人是本人身份则不显示留言
    if(userBean != null) {
      long userIdentification = userBean.getIdentification();
      if(user.getIdentification() == userIdentification) {
        touch_he.setVisibility(View.GONE);
      }
    }

    // Users with status 1 who are not ORGADMIN or ADMIN are written to the local member store
    // under the current class id. The refresh flag on MemberManagementActivity is then set.
    if (user.getStatus() == 1 && !user.getRole().equals("ORGADMIN")&&!user.getRole().equals("ADMIN")) {
      DBManager.saveClazzMember(user.getName(), user.getMiniAvatar(), TApplication.getInstance().clazzId, user.getRole(), user.getIdentification(), user.getAppStatus(), user.getWorkPlace(), user.getUsername(), user.getPhone());
      MemberManagementActivity.refresh = true;
    }

    new AvatarHelper().initAvatarNoClick(mContext, personalIamge, user.getMiniAvatar(),role);
        personalName.setText(user.getName());
        genderText.setText(user.getSex());

        // The class name comes from the ClassEntity saved in preferences, not from the loaded
        // user.
        String currentClazzName = PreferencesHelper.getInstance().getBean(ClassEntity.class).name;
        banjiText.setText(currentClazzName);

       String mobile = user.getPhone();
       tv_phone.setText(mobile);
    tv_loginname.setText(user.getUsername());

    CommonUtils.setRole(roleTextView,user.getRole());

        // An appStatus of 1 selects the highlighted contact icon. Any other value selects the
        // normal one.
        if (user.getAppStatus() == 1) {
            app_status.setImageResource(R.mipmap.img_phone_linkman);
        }else {
            app_status.setImageResource(R.mipmap.img_phone_linkman_nor);
        }
        // Ends the loading overlay started in initView. It also runs on the reload that follows an
        // edit.
        DialogManager.getInstance().dismissNetLoadingView();
    }

    /**
     * 是否展示统计，专家，校级管理员不展示
     */
  private boolean isShowManagerCount(String role){
    // Every role other than these two returns true, including null or an unrecognised value.
    if("PROFESSOR".equals(role) || "ORGADMIN".equals(role)){
      return false;
    }else{
      return true;
    }
  }

  /**
   * 设置班主任模式下的统计数据
   */
  private void setManagerCount(UserBean user) {
    // Concatenating with an empty string turns each count into text before setText.
    clazzCountTv.setText(user.getClazzCount()+"");
    studentCountTv.setText(user.getStudentCount()+"");
    // For the admin roles, the third cell shows the number of class managers with its matching
    // label. For other roles it shows the number of published activities.
    if("ORGADMIN".equals(user.getRole()) || "PROJECTADMIN".equals(user.getRole())){
      activitysCountTv.setText(user.getClazzMangerCount()+"");
      activitysCountLabel.setText("班主任");
    }else{
      activitysCountTv.setText(user.getActivityCount()+"");
      activitysCountLabel.setText("发布活动");
    }
  }

  @OnClick ({R.id.btn_back, R.id.touch_he, R.id.personal_iamge, R.id.tv_phone})
  @Override
  public void onClick(final View v) {
    switch (v.getId()) {
      case R.id.btn_back:
        finish();
        break;
      case R.id.iv_edit:
        TongjiUtil.tongJiOnEvent(this, getResources().getString(R.string.id_sturevise_name));
        // Each edit launch passes the field key in params1, the current value in params2 and the
        // user id as text in params3. The edited value comes back in onActivityResult under the
        // matching request code.
        Intent intent = new Intent(this, ModifyMemberInfoActivity.class);
        intent.putExtra("params1", "name");
        intent.putExtra("params2", userInfo.getName());
        intent.putExtra("params3", userInfo.getIdentification()+"");
        startActivityForResult(intent, REQUEST_NAME);
        break;
      case R.id.mobile_layout:
        TongjiUtil.tongJiOnEvent(this, getResources().getString(R.string.id_sturevise_tel));
        Intent intent2 = new Intent(this, ModifyMemberInfoActivity.class);
        intent2.putExtra("params1", "phone");
        intent2.putExtra("params2", userInfo.getPhone());
        intent2.putExtra("params3", userInfo.getIdentification()+"");
        startActivityForResult(intent2, REQUEST_PHONE);
        break;
      case R.id.person_gender_layout:
        showGenderDialog();
        break;
      case R.id.person_unit_layout:
        Intent intent3 = new Intent(this, ModifyMemberInfoActivity.class);
        intent3.putExtra("params1", "workPlace");
        intent3.putExtra("params2", userInfo.getWorkPlace());
        intent3.putExtra("params3", userInfo.getIdentification()+"");
        startActivityForResult(intent3, REQUEST_UNIT);
        break;
      case R.id.personal_iamge:
        // Checked because the avatar can be tapped before the user has loaded, while userInfo is
        // still null.
        if (null != userInfo)
          ScreenUtils.onImgClick(this, userInfo.getAvatar(), userInfo.getMiniAvatar(),userInfo.getRole(), personalIamge);
        break;
      case R.id.touch_he:
        TongjiUtil.tongJiOnEvent(this, getResources().getString(R.string.id_messageSend_click));
        // Reuses the intent variable declared in the iv_edit case. All switch cases share one
        // scope, and this assignment makes the variable definitely assigned here.
        intent = new Intent(mContext, ChatActivity.class);
        intent.putExtra("userId", toChatUsername);
        intent.putExtra("chatType", 1);
        startActivity(intent);
        break;
      case R.id.tv_phone:
        intent = new Intent(Intent.ACTION_DIAL);
        // Opens the dialer with the number currently on screen. After a phone edit, that is the
        // returned value rather than userInfo's phone.
        intent.setData(Uri.parse("tel:" + tv_phone.getText().toString()));
        startActivity(intent);
        break;
      default:
        break;
    }
  }

    private void showGenderDialog() {
        // The option list is rebuilt each time the picker opens.
        pickerStageData = new ArrayList<>();
        pickerStageData.add("男");
        pickerStageData.add("女");
        SinglePickerPopWin.Builder builder = new SinglePickerPopWin.Builder(mContext,
                new SinglePickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(String selectSex) {
                        // The pick is shown at once and sent to the presenter under the key sex,
                        // with the user id as text, without waiting for the update to finish.
                        StudentPersonalPageActivity.this.selectSex = selectSex;
                        genderText.setText(selectSex);
                        getPresenter().updateStudent("sex", selectSex, userInfo.getIdentification()+"");
                    }
                });
        SinglePickerPopWin singlePickerPopWin = builder.dataList(pickerStageData).build();
        singlePickerPopWin.showPopWin(this);
    }




    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // The result code is not checked. Only a returned intent that is not empty triggers the update
    // below.
    if (!EmptyUtil.isEmpty(data)) {
      String result = data.getStringExtra("params1");
      switch (requestCode) {
        case REQUEST_NAME:
          personalName.setText(result);
          break;
        case REQUEST_PHONE:
          tv_phone.setText(result);
          break;
        case REQUEST_UNIT:
          person_unit_text.setText(result);
          break;
      }
      // After the returned value is shown, the profile is reloaded so that loadSucess refreshes
      // every field from the presenter's data.
      getPresenter().getList(identification);
    }
  }
}
