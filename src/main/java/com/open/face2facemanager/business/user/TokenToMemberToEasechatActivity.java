/*
 * Switches the signed-in user into a class and ends by opening MainActivity, with the presenter
 * making the network calls and calling back into the public methods here. Login results arrive
 * through onSuccess, which passes the class list to loginSuccess. With one class it goes straight
 * to selectClazz, and otherwise it opens SwitchClassActivity and feeds it through a sticky event.
 * After a class is picked, the chain runs getToken, getTokenSucess, getClassMembers and then
 * loadClazzMemberListSucess, which stores the members off the main thread, starts the IM login and
 * opens MainActivity. currentClass and currentUserBean carry the choice between these callbacks,
 * so selectClazz must set them before the token reply comes back.
 */
package com.open.face2facemanager.business.user;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garmelix.F2fEaseHelper;
import com.face2facelibrary.base.im.TimImUtils;
import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.factory.bean.ClazzMemberBean;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.factory.bean.UserListBean;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.permission.DeniedListener;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.Config;
import com.face2facelibrary.utils.DateUtil;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.JVerificationUtils;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.PreferencesUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.face2facelibrary.utils.Utils;
import com.hyphenate.EMCallBack;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.main.MainActivity;
import com.open.face2facemanager.factory.bean.EventBusData;
import com.open.face2facemanager.utils.CommityUtils;
import com.open.face2facemanager.utils.PreferencesHelper;
import com.tencent.imsdk.v2.V2TIMCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action2;

@RequiresPresenter(TokenToMemberToEasechatPresenter.class)
public class TokenToMemberToEasechatActivity<P extends TokenToMemberToEasechatPresenter> extends BaseActivity<TokenToMemberToEasechatPresenter> {
    TextView quickLogin;
    UserBean currentUserBean;
    ClassEntity currentClass;
    /**
     * Used when an older IM session must end first. On success it calls loginTim with the stored
     * IM username, and on error it only dismisses the loading dialog and does not try the IM login
     * again.
     */
    EMCallBack logoutCallBack;

    public TokenToMemberToEasechatActivity() {
        this.logoutCallBack = new EMCallBack() {
            @Override
            public void onSuccess() {
                String account = PreferencesHelper.getInstance().getImLoginUsername();
                loginTim(currentClass, currentUserBean, account, null);
            }

            @Override
            public void onError(int code, String message) {
                DialogManager.getInstance().dismissNetLoadingView();
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        };
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Resets the stored organization, class and user ids to 0. When logged in, it also resets the
     * application's class id and saves currentClass, creating an empty ClassEntity if no class was
     * chosen yet. It runs when the user cancels the member-update dialog.
     */
    protected void initData() {
        PreferencesUtils.getInstance().saveOrganizationId(0L);
        PreferencesUtils.getInstance().saveClazzId(0L);
        PreferencesUtils.getInstance().saveUserId(0L);
        if (PreferencesHelper.getInstance().isLogin()) {
            TApplication.getInstance().setClazzId(0L);
            if (currentClass == null) {
                currentClass = new ClassEntity();
            }
            PreferencesHelper.getInstance().saveBean(currentClass);

        }
    }

    /**
     * Shows the loading dialog first, because a token request follows, then finds the UserBean
     * that matches classEntity.userid through CommityUtils.
     */
    public void selectClazz(List<UserBean> beans, ClassEntity classEntity) {
        DialogManager.getInstance().showNetLoadingView(mContext, "正在加载班级，请稍等...");
        selectClazz(classEntity, CommityUtils.getClazzInUser(beans, classEntity.userid));
    }

    protected void selectClazz(ClassEntity classEntity, UserBean userBean) {
        // Choosing the class that is already active only closes this screen. For example, with
        // clazzId 12 in the application and a class whose identification is 12, no token is
        // requested.
        if (TApplication.getInstance().clazzId == classEntity.identification) {
            finish();
            return;
        }
        currentClass = classEntity;
        currentUserBean = userBean;
        // The notifier can be null, so pending notifications are cleared only when it exists.
        if (F2fEaseHelper.getInstance().getNotifier() != null) {
            F2fEaseHelper.getInstance().getNotifier().cancelNotificaton();
        }
        // Requests the token for the class's user id, and the reply comes back through
        // getTokenSucess.
        getPresenter().getToken(currentClass.userid + "");
    }

    public void getTokenSucess(String s) {
        DialogManager.getInstance().showNetLoadingView(mContext, "正在加载班级，请稍等...");
        // Puts the token on the chosen user and makes that user the application's login user, then
        // saves its imId, imSig and identification as the IM username, signature and password.
        currentUserBean.setToken(s);
        TApplication.getInstance().initLoginUser(currentUserBean, currentClass);
        PreferencesHelper.getInstance().putImLoginUsername(currentUserBean.imId + "");
        PreferencesHelper.getInstance().putImSig(currentUserBean.imSig + "");
        PreferencesHelper.getInstance().putImLoginPassword(currentUserBean.getIdentification() + "");
        // The member version stored for the current class id is sent as the update time of the
        // member request.
        long updateTime = DBManager.getMemberVersion(TApplication.getInstance().getClazzId());
        DialogManager.getInstance().showNetLoadingView(mContext, "正在加载学员，请稍等...");
        getPresenter().getClassMembers(String.valueOf(updateTime));
    }

    public void loadClazzMemberListSucess(ClazzMemberBean clazzes) {
        // Writes the received members to the local database on an io thread, stamped with the
        // current time, and then continues on the main thread.
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            DBManager.updateClazzMembers(TApplication.getInstance().getClazzId(), clazzes, DateUtil.getTime4Millions());
            // Completes only while the subscription is live, and cancelling the update dialog
            // disposes it.
            if (!emitter.isDisposed()) {
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Cancelling this dialog disposes the subscription, so onComplete never
                        // runs and the screen stays open once initData has reset the stored ids.
                        DialogManager.getInstance().showNetLoadingView(TokenToMemberToEasechatActivity.this, "正在更新数据，请稍等", dialog -> {
                            d.dispose();
                            initData();
                            dialog.dismiss();
                        });
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // The IM login is started and the verification value saved before
                        // MainActivity opens, and finish then removes this screen from the back
                        // stack.
                        DialogManager.getInstance().dismissNetLoadingView();
                        loginIM();
                        initUserBean();
                        startActivity(new Intent(mContext, MainActivity.class));
                        finish();
                    }
                });
    }

    private void initUserBean() {
        // Saves the application's mobile code as the verification value, or null when it is empty,
        // so an old value is cleared.
        if (!TextUtils.isEmpty(TApplication.getInstance().mobileCode)) {
            PreferencesHelper.getInstance().putVerification(TApplication.getInstance().mobileCode);
        } else {
            PreferencesHelper.getInstance().putVerification(null);
        }
    }

    private void loginIM() {
        // If an IM session is already active, it is logged out first and logoutCallBack does the
        // login. Otherwise loginTim runs at once with an empty account.
        if (F2fEaseHelper.getInstance().isLoggedIn()) {
            F2fEaseHelper.getInstance().logout(false, logoutCallBack);
        } else {
            loginTim(currentClass, currentUserBean, "", null);
        }
    }

    public void getLoadFail() {
        DialogManager.getInstance().dismissNetLoadingView();
    }

    /**
     * 登录IM
     */
    public void loginTim(ClassEntity classEntity, UserBean classBean, String userAccount, String userPassword) {
        // Logs in with classBean's imId and imSig and the face URL supplied by the application.
        TimImUtils.INSTANCE.loginTim(classBean.imId, classBean.imSig, TApplication.getInstance().getTimUserFaceURL(null), new V2TIMCallback() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    public void onSuccess(UserListBean getTokenBean) {
        // Takes the response name from the first class entry when the list is not empty. The IM
        // app id and the multi-live course count are then stored before the header and class
        // handling run.
        if (getTokenBean.getUserClazzList() != null && getTokenBean.getUserClazzList().size() > 0) {
            getTokenBean.setName(getTokenBean.getUserClazzList().get(0).getName());
        }
        PreferencesHelper.getInstance().putImAppId(getTokenBean.getImAppId());
        PreferencesHelper.getInstance().saveMultiClassCount(getTokenBean.getTotalMultiLiveCourseCount() + "");
        setHeadData(getTokenBean);
        loginSuccess(getTokenBean, getTokenBean.getUserClazzList());
    }

    /**
     * 设置用户信息
     *
     * @param data
     */
    protected void setHeadData(UserListBean data) {

    }

    /**
     * Sets up the one-tap login button, looking it up once and caching it. A click requires the
     * protocol checkbox to be checked when it exists and the network to be up. It then initialises
     * verification, asks for READ_PHONE_STATE, checks availability and gets an access token for
     * the presenter.
     */
    protected void checkQuickLogin() {
        if (quickLogin == null) {
            quickLogin = findViewById(R.id.account_quick_login);
        }
        quickLogin.setOnClickListener(v -> {
            CheckBox checkBox = findViewById(R.id.protocolCheckBox);
            if (checkBox != null && !checkBox.isChecked()) {
                ToastUtils.showShort("您还未同意隐私政策");
                return;
            }
            if (!Utils.isNetworkAvailable(mContext)) {
                ToastUtils.showShort("当前网络不可用");
                return;
            }
            DialogManager.getInstance().showNetLoadingView(mContext);
            JVerificationUtils.Companion.get().init(this, false, result -> {
                if (result) {
                    // The permission request and the UI work that follows are posted to the main
                    // thread with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If the permission is denied, the loading dialog is dismissed and
                            // false is returned.
                            DeniedListener deniedListener = new DeniedListener() {
                                @Override
                                public boolean permissionFailure(Object requestCode, Object defaultResult, boolean input) {
                                    DialogManager.getInstance().dismissNetLoadingView();
                                    return false;
                                }
                            };
                            requestPermission(Config.getPermissionHint(Manifest.permission.READ_PHONE_STATE), permissionResult -> {
                                JVerificationUtils.Companion.get().checkVerifyEnable(mContext, (code, msg) -> {
                                    // For code "0" the button is made visible and authorization
                                    // starts. Any other code dismisses the dialog and shows the
                                    // returned message for "2", or a generic network message
                                    // otherwise.
                                    switch (code) {
                                        case "0":
                                            quickLogin.setVisibility(View.VISIBLE);
                                            JVerificationUtils.Companion.get().loginAuth(mContext, new Action2<String, String>() {
                                                @Override
                                                public void call(String resultCode, String accessToken) {
                                                    // Only result code "0" passes the access token to
                                                    // verificationQuickLogin, and any other result just
                                                    // dismisses the dialog.
                                                    switch (resultCode) {
                                                        case "0":
                                                            getPresenter().verificationQuickLogin(accessToken);
                                                            break;
                                                        default:
                                                            DialogManager.getInstance().dismissNetLoadingView();
                                                            break;
                                                    }
                                                }
                                            });
                                            TongjiUtil.tongJiOnEvent(TokenToMemberToEasechatActivity.this, "id_One_click_login_interface_click");
                                            break;
                                        default:
                                            DialogManager.getInstance().dismissNetLoadingView();
                                            if (TextUtils.equals(code, "2")) {
                                                ToastUtils.showShort(mContext, msg);
                                            } else {
                                                ToastUtils.showShort(mContext, "网络异常，请重试");
                                            }
                                            break;
                                    }
                                });
                            }, deniedListener, Manifest.permission.READ_PHONE_STATE);

                        }
                    });
                } else {
                    DialogManager.getInstance().dismissNetLoadingView();
                }
            });
        });
    }

    public void loginSuccess(UserListBean userList, List<UserBean> userBeans) {
        DialogManager.getInstance().dismissNetLoadingView();
        // Turns the user entries into class entities. With none, a positive multi-live course
        // count still opens SwitchClassActivity, and otherwise a toast says there is no class. Two
        // or more classes open SwitchClassActivity, and exactly one is selected directly.
        List<ClassEntity> classEntities = CommityUtils.getClzzListFromUserList(userBeans);
        if (classEntities == null || classEntities.isEmpty()) {
            if (userList.getTotalMultiLiveCourseCount() > 0) {
                Intent intent = new Intent(mContext, SwitchClassActivity.class);
                intent.putExtra("params2", true);
                startActivity(intent);
                EventBusData eventBusData = new EventBusData();
                eventBusData.setClassEntities(classEntities);
                eventBusData.setUserBeanList(userBeans);
                eventBusData.setUserBeans(userList);
                // The event is posted sticky, so SwitchClassActivity receives it even if it
                // subscribes after this post. In this branch the class list can be null or empty.
                EventBus.getDefault().postSticky(eventBusData);
            } else {
                ToastUtils.showShort("您还没有班级，请联系管理员添加班级");
            }
        } else {
            if (classEntities.size() > 1) {
                Intent intent = new Intent(mContext, SwitchClassActivity.class);
                intent.putExtra("params2", true);
                startActivity(intent);
                EventBusData eventBusData = new EventBusData();
                eventBusData.setClassEntities(classEntities);
                eventBusData.setUserBeanList(userBeans);
                eventBusData.setUserBeans(userList);
                EventBus.getDefault().postSticky(eventBusData);
            } else {
                selectClazz(userBeans, classEntities.get(0));
            }
        }
    }

    /**
     * A failure callback from the presenter, and like getLoadFail it only dismisses the loading
     * dialog.
     */
    public void loginFaile() {
        DialogManager.getInstance().dismissNetLoadingView();
    }

    public void timeCountDown(Integer sec) {

    }

    public void loadClazzListSucess(List<UserBean> userBeanList) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter can be null here, so destroy is called only when one exists. The loading
        // dialog is then dismissed so it does not outlive the activity.
        if (getPresenter() != null) {
            getPresenter().destroy();
        }
        DialogManager.getInstance().dismissNetLoadingView();
        LogUtil.i("TokenMemberActivity", "onDestroy TokenToMemberActivity");
    }
}
