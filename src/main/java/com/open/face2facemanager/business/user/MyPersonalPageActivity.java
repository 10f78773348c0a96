/*
 * Shows the logged-in user's profile and lets them change gender, phone and avatar. onCreate asks
 * PersonalPagePresenter for the user by id and shows a loading view. loadSucess then fills the
 * views, stores the UserBean in PreferencesHelper, hides or relabels rows by role, and dismisses
 * the loading view. Gender goes from a picker to modifySex and back to modifySucess, and the phone
 * opens BindPhoneActivity for a result. The avatar passes through a permission check, the image
 * grid, compression, a storage token, upload, upLoadAvatar and finally uploadAvatarSucess.
 */
package com.open.face2facemanager.business.user;

import android.content.Intent;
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
import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.common.view.imagepicker.ImagePicker;
import com.face2facelibrary.common.view.imagepicker.bean.ImageItem;
import com.face2facelibrary.common.view.imagepicker.ui.ImageGridActivity;
import com.face2facelibrary.common.view.wheelview.SinglePickerPopWin;
import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.permission.GrantedListener;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.Config;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.FileUtils;
import com.face2facelibrary.utils.ImageCompressUtils;
import com.face2facelibrary.utils.SdkCompat;
import com.face2facelibrary.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.OnOSSInfoListener;
import com.open.face2facecommon.entity.OSSInfoBean;
import com.open.face2facecommon.factory.eventbus.EventBusEvents;
import com.open.face2facecommon.im.EaseUserUtils;
import com.open.face2facecommon.utils.CommonUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.member.MemberManagementActivity;
import com.open.face2facemanager.factory.enumeration.ModifyUserInfoEnum;
import com.open.face2facemanager.presenter.PersonalPagePresenter;
import com.open.face2facemanager.utils.AvatarHelper;
import com.open.face2facemanager.utils.PreferencesHelper;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.TransferManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route("myPersonalPageActivity")
@RequiresPresenter(PersonalPagePresenter.class)
public class MyPersonalPageActivity extends BaseActivity<PersonalPagePresenter> {


    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.personal_iamge)
    SimpleDraweeView personalIamge;
    @BindView(R.id.personal_name)
    TextView personalName;
    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.person_phone_layout)
    RelativeLayout personPhoneLayout;
    @BindView(R.id.gender_text)
    TextView genderText;
    @BindView(R.id.person_gender_layout)
    RelativeLayout personGenderLayout;
    @BindView(R.id.tv_loginname)
    TextView tv_loginname;
    @BindView(R.id.banji_text)
    TextView banjiText;
    @BindView(R.id.role)
    TextView roleTextView;
    @BindView(R.id.app_status)
    ImageView app_status;
    /**
     * Counter header that some roles force visible in loadSucess; its visibility also decides
     * whether the counters get filled.
     */
    private LinearLayout managerCountLayout;
    private TextView clazzCountTv, studentCountTv, activitysCountTv;

    private RelativeLayout clazzLayout;
    private ImageView switchIv;
    private TextView currentClazzTv;
    private View lineClazz;
    /**
     * Draws the avatar without a click action, both after loading and after an upload.
     */
    private AvatarHelper avatarHelper = new AvatarHelper();
    List<String> pickerStageData;
    /**
     * Set by the gender picker and read by modifySucess, so the label shows the value that was
     * sent, not one read back from the server.
     */
    private String selectSex;
    /**
     * Upload prompt icon: shown only when the loaded user is the logged-in user, and hidden after
     * a successful upload.
     */
    private ImageView uploadhead_img;
    private TextView activitysCountLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_page);
        ButterKnife.bind(this);
        initView();
        // The loading view stays up until loadSucess dismisses it at its end.
        DialogManager.getInstance().showNetLoadingView(mContext);
        // The request is always for the application's own user id, not for an id passed in by the
        // caller.
        getPresenter().getList(TApplication.getInstance().userId + "");
        EaseUserUtils.clearCache();
    }

    private void initView() {

        managerCountLayout = (LinearLayout) findViewById(R.id.personal_manager_count_layout);
        clazzCountTv = (TextView) findViewById(R.id.personal_clazz_count_tv);
        studentCountTv = (TextView) findViewById(R.id.personal_student_count_tv);
        activitysCountTv = (TextView) findViewById(R.id.personal_activitys_count_tv);
        clazzLayout = (RelativeLayout) findViewById(R.id.person_clazz_layout);
        switchIv = (ImageView) findViewById(R.id.clazz_switch_iv);
        currentClazzTv = (TextView) findViewById(R.id.clazz_info_tv);
        lineClazz = findViewById(R.id.line_clazz);
        uploadhead_img = (ImageView) findViewById(R.id.uploadhead_img);
        activitysCountLabel = (TextView) findViewById(R.id.personal_activitys_count_label);
    }

    /**
     * Callback with the fetched user. It saves the user to preferences first and posts
     * UpdateStuNameEvent, so subscribers on the default EventBus can update the shown name.
     */
    public void loadSucess(UserBean userBean) {
        PreferencesHelper.getInstance().saveBean(userBean);
        EventBus.getDefault().post(new EventBusEvents.UpdateStuNameEvent(userBean.getName()));
        // Only the logged-in user sees the upload icon; any other identification hides it.
        if (TApplication.getInstance().getUserId_2() == userBean.getIdentification()) {
            uploadhead_img.setVisibility(View.VISIBLE);
        } else {
            uploadhead_img.setVisibility(View.GONE);
        }

        avatarHelper.initAvatarNoClick(mContext, personalIamge, userBean.getMiniAvatar(), userBean.getRole());
        personalName.setText(userBean.getName());
        phoneText.setText(userBean.getPhone());
        genderText.setText(userBean.getSex());
        tv_loginname.setText(userBean.getUsername());
        String role = userBean.getRole();
        CommonUtils.setRole(roleTextView, userBean.getRole());
        // PROFESSOR hides the login-name row and its divider, while ORGADMIN or PROJECTADMIN
        // relabels the class text as administrator; CLAZZMANAGER keeps both as laid out.
        if (!"CLAZZMANAGER".equals(role)) {
            if ("PROFESSOR".equals(role)) {
                findViewById(R.id.rl_loginname).setVisibility(View.GONE);
                findViewById(R.id.line_loginname).setVisibility(View.GONE);
            } else if (("ORGADMIN").equals(role) || ("PROJECTADMIN").equals(role)) {
                banjiText.setText("管理员");
            }
        }
        // Only CLAZZMANAGER and PROJECTADMIN force the counter header visible.
        if ("CLAZZMANAGER".equals(role) || "PROJECTADMIN".equals(role)) {
            managerCountLayout.setVisibility(View.VISIBLE);
        }
        if (userBean.getAppStatus() == 1) {
            app_status.setImageResource(R.mipmap.img_phone_linkman);
        } else {
            app_status.setImageResource(R.mipmap.img_phone_linkman_nor);
        }
        // For PROJECTADMIN the third counter shows the class-manager count with a class-teacher
        // label, and for CLAZZMANAGER it shows the activity count with a published-activities
        // label; each number becomes text by concatenation, e.g. 3 becomes "3".
        if (managerCountLayout.getVisibility() == View.VISIBLE) {
            clazzCountTv.setText(userBean.getClazzCount() + "");
            studentCountTv.setText(userBean.getStudentCount() + "");
            if ("ORGADMIN".equals(role) || "PROJECTADMIN".equals(role)) {
                activitysCountTv.setText(userBean.getClazzMangerCount() + "");
                activitysCountLabel.setText("班主任");
            } else {
                activitysCountTv.setText(userBean.getActivityCount() + "");
                activitysCountLabel.setText("发布活动");
            }

        }
        switchIv.setVisibility(View.VISIBLE);
        // The class name comes from application state; with no current class, the text keeps its
        // layout value.
        ClassEntity currentClazz = TApplication.getInstance().getCurrentClazz();
        if (currentClazz != null) {
            currentClazzTv.setText(currentClazz.name);
        }
        // A user with status 1 and any role other than ORGADMIN is also written to the local
        // member store under the current clazzId. The static refresh flag on
        // MemberManagementActivity is then raised.
        if (userBean.getStatus() == 1 && !userBean.getRole().equals("ORGADMIN")) {
            //刷新插入本地并且标志通知刷新。
            DBManager.saveClazzMember(userBean.getName(), userBean.getMiniAvatar(),
                    TApplication.getInstance().clazzId, userBean.getRole(),
                    userBean.getIdentification(), userBean.getAppStatus(), userBean.getWorkPlace(),
                    userBean.getUsername(), userBean.getPhone());
            MemberManagementActivity.refresh = true;
        }
        if (userBean != null) {
            PreferencesHelper.getInstance().saveBean(userBean);
        }
        // Closes the loading view opened in onCreate.
        DialogManager.getInstance().dismissNetLoadingView();
    }

    /**
     * Single handler for every bound click, dispatched by view id.
     */
    @OnClick({R.id.btn_back, R.id.personal_iamge, R.id.person_phone_layout, R.id.person_gender_layout, R.id.person_clazz_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.person_clazz_layout:
                Intent intent = new Intent(MyPersonalPageActivity.this, SwitchClassActivity.class);
                // Passes the UserBean held in preferences, which loadSucess keeps current, as the
                // USER extra.
                intent.putExtra("USER", PreferencesHelper.getInstance().getBean(UserBean.class));
                startActivity(intent);
                break;
            case R.id.person_phone_layout:
                Intent intent2 = new Intent(mContext, BindPhoneActivity.class);
                // The edit type and current phone text go as extras, and the MODIFY_PHONE value
                // doubles as the request code matched in onActivityResult.
                intent2.putExtra("type", ModifyUserInfoEnum.MODIFY_PHONE);
                intent2.putExtra("value", "" + phoneText.getText().toString());
                startActivityForResult(intent2, ModifyUserInfoEnum.MODIFY_PHONE.getValue());
                break;
            case R.id.person_gender_layout:
                showGenderDialog();
                break;
            case R.id.personal_iamge:
                // The picker opens only inside permissionSuccess, once the read-storage permission
                // is granted.
                requestPermission(Config.getPermissionHint(android.Manifest.permission.READ_EXTERNAL_STORAGE), new GrantedListener<List<String>>() {
                    @Override
                    public void permissionSuccess(List<String> data) {
                        //从相册选择
                        TongjiUtil.tongJiOnEvent(MyPersonalPageActivity.this,"id_portrait", "");
                        TApplication.getInstance().changePickerModeAndClear(false, 1);
                        ImagePicker.getInstance().setShowCamera(true);
                        Intent intent1 = new Intent(mContext, ImageGridActivity.class);
                        // Request code 99 is what onActivityResult matches for the avatar result.
                        startActivityForResult(intent1, 99);
                    }
                }, SdkCompat.getSdCardPermission());
                break;
            default:
                break;
        }
    }

    private void showGenderDialog() {
        // Rebuilds the two-item list on each call; the picker hands back the chosen string itself,
        // and that string goes to modifySex.
        pickerStageData = new ArrayList<>();
        pickerStageData.add("男");
        pickerStageData.add("女");
        new SinglePickerPopWin.Builder(mContext, new SinglePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(String date) {
                selectSex = date;
                //调用网络修改性别
                getPresenter().modifySex(selectSex);
            }
        }).dataList(pickerStageData).build().showPopWin(this);

    }

    /**
     * Called after a gender change succeeds; it shows selectSex, the value last chosen in the
     * picker.
     */
    public void modifySucess() {
        genderText.setText(selectSex);
        showToast("修改成功");
    }

    /**
     * Called with the user returned once the new avatar URL has been saved.
     */
    public void uploadAvatarSucess(UserBean p) {
        //头像icon消失
        if (uploadhead_img.getVisibility() == View.VISIBLE) {
            uploadhead_img.setVisibility(View.GONE);
        }
        TongjiUtil.tongJiOnEvent(this, getResources().getString(R.string.id_portraitok));
        avatarHelper.initAvatarNoClick(mContext, personalIamge, p.getMiniAvatar(), p.getRole());
        // Reads back the stored bean and replaces only its two avatar fields, so its other stored
        // values survive; this relies on a bean having been saved earlier, as loadSucess does.
        UserBean userBean = PreferencesHelper.getInstance().getBean(UserBean.class);
        userBean.setMiniAvatar(p.getMiniAvatar());
        userBean.setAvatar(p.getAvatar());
        PreferencesHelper.getInstance().saveBean(userBean);
        showToast("上传头像成功");

    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回正确的情况下 上传服务器后 并具体更改
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 99) {
                // The picker returns its selection under extra_result_items, and only the first
                // image is used.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null && !images.isEmpty()) {
                    String filename = images.get(0).path;
                    // Scales the picked image with 620 and 760 as bounds and records the scaled
                    // path in compressUrl; the scaled file is what gets uploaded.
                    String comperPicPath = ImageCompressUtils.getScaledImage(BaseApplication.getInstance().getApplicationContext(), filename, 620, 760);
                    images.get(0).compressUrl = comperPicPath;
                    getPresenter().checkImgHeightAndWidth(images.get(0));
                    // The upload starts only after the presenter supplies a TransferManager and
                    // bucket details for USER_AVATAR.
                    getPresenter().asyncGetOSSTokenclient("USER_AVATAR",new OnOSSInfoListener() {
                        @Override
                        public void onOSSloadSuccess(TransferManager transferManager, OSSInfoBean ossInfoBean) {
                            DialogManager.getInstance().showNetLoadingView(mContext,"头像上传中...");
                            String fileNameFromPath = FileUtils.getFileNameFromPath(comperPicPath);
                            // The object key is objectDir plus the file name: dir "a/" and file
                            // "b.jpg" give "a/b.jpg".
                            String path=ossInfoBean.getObjectDir()+fileNameFromPath;
                            transferManager.upload(ossInfoBean.getBucket(),
                                    path, comperPicPath, "").setCosXmlResultListener(new CosXmlResultListener() {
                                @Override
                                public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                                    String accessUrl = cosXmlResult.accessUrl;
                                    // The storage access URL, not the local path, is what the
                                    // presenter records as the new avatar.
                                    getPresenter().upLoadAvatar(accessUrl);
                                }

                                @Override
                                public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException e, CosXmlServiceException e1) {
                                    // The storage service may report on a worker thread.
                                    runOnUiThread(() -> {
                                        DialogManager.getInstance().dismissNetLoadingView();
                                        showToast("上传失败,请重试");
                                    });
                                }
                            });
                        }
                    });
                } else {
                    // An empty or missing selection list gets the nothing-selected toast.
                    showToast(R.string.select_pick_none);
                }
            } else {
                // Reached for a picker result with null data or a request code other than 99.
                showToast(R.string.select_pick_none);
            }
        }
        // This check is independent of the RESULT_CODE_ITEMS block above and needs both codes to match
        // MODIFY_PHONE.
        if (requestCode == ModifyUserInfoEnum.MODIFY_PHONE.getValue() && resultCode == ModifyUserInfoEnum.MODIFY_PHONE.getValue()) {
            // The edited number comes back under requestData and replaces the shown phone.
            phoneText.setText("" + data.getStringExtra("requestData"));
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns currentDesc, or an empty string when it is null or empty.
     */
    public String getInternetStr() {
        if (!TextUtils.isEmpty(currentDesc)) {
            return currentDesc;
        }
        return "";
    }

    String currentDesc;
}
