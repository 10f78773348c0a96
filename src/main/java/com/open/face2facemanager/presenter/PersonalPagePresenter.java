/*
 * Presenter for the signed-in user's own profile page, covering loading the profile, changing sex
 * and uploading a new avatar. Each public method stores its parameters in a field (body for
 * multipart requests, updateForm for the signed avatar form) and then calls start. The matching
 * factory registered in onCreate reads that field when the request runs, and its callback reports
 * to MyPersonalPageActivity. On a successful avatar upload, the net loading view is dismissed and
 * the image picker selection is cleared.
 */
package com.open.face2facemanager.presenter;

import android.content.Context;
import android.os.Bundle;

import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.common.view.imagepicker.ImagePicker;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.ExceptionToastUtil;
import com.face2facelibrary.utils.ImageCompressUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facecommon.ImgCommonPresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.user.MyPersonalPageActivity;
import com.open.face2facemanager.utils.PreferencesHelper;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class PersonalPagePresenter extends ImgCommonPresenter<MyPersonalPageActivity> {

    /**
     * Request ids for the restartables in onCreate; each must stay distinct.
     */
    public final int REQUEST_REGIST = 2;//首次请求数据

    public final int REQUEST_Modify = 1;//修改用户信息

    public final int REQUEST_UPLOADAVATAR = 3;//上传头像

    /**
     * Shared by getList and modifySex, so whichever of them was called last before a request runs
     * decides what is sent.
     */
    private MultipartBody body;

    public void getList(String userId) {
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("userId", userId);
        body = getBuilder(bodyMap).build();
        start(REQUEST_REGIST);
    }

    /**
     * Kept separate from body, so an avatar upload and a profile request do not overwrite each
     * other's parameters.
     */
    private FormBody updateForm;

    public void upLoadAvatar(String path) {


        //压缩
        Context app = BaseApplication.getInstance().getApplicationContext();
        // These are the target bounds passed to getScaledImage, and the string it returns is what
        // gets sent.
        int width = 620;
        int height = 760;
        String contant = ImageCompressUtils.getScaledImage(app, path, width, height);

        HashMap<String, String> bodyMap = new HashMap<>();
        // The same string fills both avatarUrl and miniAvatarUrl.
        bodyMap.put("avatarUrl", contant);
        bodyMap.put("miniAvatarUrl", contant);

        // signForm builds a form body, not the multipart body that the other requests use.
        updateForm = signForm(bodyMap);
        start(REQUEST_UPLOADAVATAR);

    }

    /**
     * 修改性别
     */
    public void modifySex(String sex) {
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("sex", sex);
        body = getBuilder(bodyMap).build();
        start(REQUEST_Modify);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST,
                new Func0<Observable<OpenResponse<UserBean>>>() {
                    @Override
                    public Observable<OpenResponse<UserBean>> call() {
                        return TApplication.getServerAPI().getPersonalPage(body);
                    }
                },
                new NetCallBack<MyPersonalPageActivity, UserBean>() {
                    @Override
                    public void callBack(MyPersonalPageActivity view, UserBean bean) {
                        // On success with a null bean, an empty-data toast is shown and the view
                        // is not updated.
                        if (bean != null) {
                            //将本地保存的token复制给bean
                            UserBean userBeanLocal = PreferencesHelper.getInstance().getBean(UserBean.class);
                            if (userBeanLocal != null) {
                                bean.setToken(userBeanLocal.getToken());
                            }
                            view.loadSucess(bean);
                        } else {
                            ToastUtils.showShort("数据为空");
                        }

                    }
                },
                new BaseToastNetError());
        restartableFirst(REQUEST_Modify,
                new Func0<Observable<OpenResponse>>() {
                    @Override
                    public Observable<OpenResponse> call() {
                        return TApplication.getServerAPI().modifyUserInfo(body);
                    }
                },
                new NetCompleteBack<MyPersonalPageActivity>() {
                    @Override
                    public void onComplete(MyPersonalPageActivity view, OpenResponse bean) {
                        // The response content is not used; the view only learns that the change
                        // succeeded.
                        view.modifySucess();
                    }
                },
                new BaseToastNetError());

        //上传头像文件
        restartableFirst(REQUEST_UPLOADAVATAR,
                new Func0<Observable<OpenResponse<UserBean>>>() {

                    @Override
                    public Observable<OpenResponse<UserBean>> call() {
                        return TApplication.getServerAPI().uploadPic(updateForm);
                    }
                },
                new NetCallBack<MyPersonalPageActivity,UserBean>() {
                    @Override
                    public void callBack(MyPersonalPageActivity view, UserBean bean) {
                        // The loading view is dismissed and the picker selection is cleared before
                        // the view receives the updated user.
                        DialogManager.getInstance().dismissNetLoadingView();
                        ImagePicker.getInstance().clearSelectedImages();
                        view.uploadAvatarSucess(bean);
                    }
                },

                new BaseToastNetError<MyPersonalPageActivity>(){

                    @Override
                    public void call(MyPersonalPageActivity activity, Throwable t) {
                        // super is not called, so the default toast is replaced by
                        // checkHttpException, given the view's internet message and an
                        // upload-failed fallback text.
                        ExceptionToastUtil.checkHttpException(t, activity.getInternetStr(), "上传失败,请重试", "updateAvatar");
                    }
                }
                );


    }
}
