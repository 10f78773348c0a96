/*
 * Shows the profile of another class member, such as a class manager or professor, identified by a
 * "userId" intent extra. onCreate decides whether the contact button is visible and asks the
 * presenter to load the user by the part of the id after its last dot. `loadSucess` caches the
 * user through DBManager, fills the fields, applies role-based visibility and closes the loading
 * dialog. `onClick` handles going back, enlarging the avatar, opening a chat with the full id and
 * calling the displayed phone number.
 */
package com.open.face2facemanager.business.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.ease.ChatActivity;
import com.open.face2facemanager.presenter.ClazzmanagerOrProfessorPersonalPagePresenter;
import com.open.face2facemanager.utils.CommityUtils;
import com.open.face2facemanager.utils.PreferencesHelper;

@RequiresPresenter(ClazzmanagerOrProfessorPersonalPagePresenter.class)
public class ClazzmanagerOrProfessorPersonalPageActivity extends BaseActivity<ClazzmanagerOrProfessorPersonalPagePresenter> {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.personal_iamge)
    SimpleDraweeView personalIamge;
    @Bind(R.id.personal_name)
    TextView personalName;
    @Bind(R.id.gender_text)
    TextView genderText;
    @Bind(R.id.banji_text)
    TextView banjiText;
    @Bind(R.id.role)
    TextView roleTextView;
    @Bind(R.id.touch_he)
    TextView touch_he;
    @Bind(R.id.clazz_text)
    TextView clazz_text;

    // 登录名
    @Bind(R.id.tv_loginname)
    TextView tv_loginname;
    // 手机号
    @Bind(R.id.tv_phone)
    TextView tv_phone;

    @Bind(R.id.userapp_text)
    TextView userapp_text;

    /**
     * 聊天对象的id
     */
    String toChatUsername;
    /**
     * Read from the "isStartChat" extra and false when it is missing. When false, the contact
     * button is hidden.
     */
    boolean ISSTARTCHAT;

    /**
     * Stays null until `loadSucess` runs, so an avatar tap before the load finishes does nothing.
     */
    UserBean userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cp_personal_page);
        ButterKnife.bind(this);
        toChatUsername = getIntent().getStringExtra("userId");
        ISSTARTCHAT = getIntent().getBooleanExtra("isStartChat", false);
        // An empty id shows a toast, hides the contact button and sends no request. No loading
        // dialog is opened on this path.
        if (TextUtils.isEmpty(toChatUsername)) {
            showToast("联系人id为空");
            touch_he.setVisibility(View.GONE);
        } else {
            if (!ISSTARTCHAT) {
                    touch_he.setVisibility(View.GONE);
            }
            DialogManager.showNetLoadingView(mContext);

            // Keeps only the text after the last dot, for example "12.345" gives "345". An id
            // without a dot is kept whole, and an id ending in a dot gives an empty string.
            final String identification = toChatUsername.substring(toChatUsername.lastIndexOf(".") + 1);
            // You cannot contact yourself: the button is hidden when the profile belongs to the
            // logged-in user, compared as text.
            if(identification.equals("" + TApplication.getInstance().userId) ){
                touch_he.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(identification)) {
                getPresenter().getList(identification);
            } else {
                // The loading dialog was already shown above, so it must be closed here, because
                // `loadSucess` will not run.
                DialogManager.dismissNetLoadingView();
                showToast("联系人id为空");
            }
        }
    }


    public void loadSucess(UserBean user) {
        userInfo = user;
// 缓存个人信息
        DBManager.saveClazzMember(user.getName(),user.getMiniAvatar(), TApplication.getInstance().clazzId,user.getRole(),user.getIdentification(),user.getAppStatus(),user.getWorkPlace());
        if (user.getMiniAvatar() != null) {
            personalIamge.setImageURI(Uri.parse("" + user.getMiniAvatar()));
        }
        personalName.setText(user.getName());
        genderText.setText(user.getSex());
        // The class name comes from the saved ClassEntity preference, not from the loaded user.
        clazz_text.setText(PreferencesHelper.getInstance().getBean(ClassEntity.class).name);
// 角色
        String isManager = user.getRole();

        com.open.face2facecommon.utils.CommonUtils.setRole(roleTextView, user.getRole());


        // Roles other than these four leave `banjiText` as it was. ORGADMIN and PROJECTADMIN show
        // the same label.
        if (isManager.equals("CLAZZMANAGER")) {
            banjiText.setText("班主任");
        } else if (isManager.equals("PROFESSOR")) {
            banjiText.setText("专家");
        } else if (isManager.equals("ORGADMIN")) {
            banjiText.setText("管理员");
        }else if(isManager.equals("PROJECTADMIN")){
            banjiText.setText("管理员");
        }

        // When the viewer is a professor, the login name and phone rows are hidden. Their texts
        // are still filled in below.
        if ("PROFESSOR".equals(TApplication.getInstance().loginbean.getRole())){
            findViewById(R.id.rl_loginname).setVisibility(View.GONE);
            findViewById(R.id.line_loginname).setVisibility(View.GONE);
            findViewById(R.id.mobile_layout).setVisibility(View.GONE);
            findViewById(R.id.mobile_line).setVisibility(View.GONE);
        }

        tv_loginname.setText(user.getUsername());
        String phone1;
        // The bound phone takes priority. If it is empty, the plain phone field is used instead.
        if(TextUtils.isEmpty(user.getBindPhone())){
            phone1 = user.getPhone();
        }else {
            phone1 = user.getBindPhone();
        }
        tv_phone.setText(phone1);

        // Only an app status of exactly 1 shows "yes". Any other value shows "no".
        if(user.getAppStatus() == 1)
        userapp_text.setText("是");
        else userapp_text.setText("否");
        // Runs last, so the loading dialog stays up until every field has been filled.
        DialogManager.dismissNetLoadingView();
    }

    @OnClick({R.id.btn_back, R.id.personal_iamge, R.id.touch_he, R.id.tv_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.touch_he:
                /*
                 * 点击联系他
                 * */
                Intent intent = new Intent(mContext, ChatActivity.class);
                // Passes the full id, dot-joined prefix included, not the trimmed identification.
                // Chat type 1 is sent along with it.
                intent.putExtra("userId", toChatUsername);
                intent.putExtra("chatType", 1);
                startActivity(intent);
                break;
            case R.id.personal_iamge:
                if(userInfo!=null){
                    // Enlarges the full avatar image rather than the mini avatar shown on this
                    // page.
                    ScreenUtils.onImgClick(this, userInfo.getAvatar()+"",(ImageView)view);
                }

                break;

            case R.id.tv_phone:
                // ACTION_CALL dials straight away rather than opening the dialer, which requires
                // the CALL_PHONE permission on Android. The number comes from the displayed text.
                Intent phoneIntent = new Intent(Intent.ACTION_CALL);
                Uri phoneData = Uri.parse("tel:" + tv_phone.getText().toString());
                phoneIntent.setData(phoneData);
                startActivity(phoneIntent);
                break;
            default: break;
        }
    }
}
