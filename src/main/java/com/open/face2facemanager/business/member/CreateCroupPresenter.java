/*
 * Sends the create-discussion request for CreateGroupActivity and routes the server's answer back
 * to it. Each createGroup overload first fills the request state, either a HomeworkRequest in
 * mRequest or a multipart body, and then starts REQUEST_REGIST. The request factory registered in
 * onCreate chooses the endpoint by whether mRequest is null. On success the activity is sent the
 * created ActivityBean; on failure the loading view is dismissed and a toast appears. The
 * activity's two calls both reach the HomeworkRequest overload, because a null images argument
 * cannot match the boolean parameter.
 */
package com.open.face2facemanager.business.member;

import android.os.Bundle;
import android.text.TextUtils;

import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.common.view.imagepicker.bean.ImageItem;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.factory.cache.ClazzMember;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.homework.HomeworkRequest;
import com.open.face2facemanager.business.baseandcommon.SendImgPresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * Presenter for the create-discussion screen. Both createGroup overloads end by firing the
 * restartable request REQUEST_REGIST: the ImageItem overload sends mRequest, the multipart one its
 * form body.
 */
public class CreateCroupPresenter extends SendImgPresenter<CreateGroupActivity> {
    /**
     * Request id passed to restartableFirst, to both start calls and to setUploadBitmap.
     */
    public final int REQUEST_REGIST = 5;


    @Override
    protected void onCreate(Bundle savedState) {
        // The request factory reads mRequest when the request starts, so mRequest must be set
        // before start(REQUEST_REGIST); a null mRequest sends the multipart body instead. The
        // stored uid and classId must be numeric, or Long.parseLong throws NumberFormatException.
        super.onCreate(savedState);
        //调用创建接口
        restartableFirst(REQUEST_REGIST, () -> mRequest == null ? TApplication.getServerAPI().questionSectionCreate(body) :
                        HttpMethods.getInstance(true).getCommonServerAPI().questionSectionCreate(
                                Long.parseLong(BaseApplication.getInstance().getAppSettingOption().getUid()),
                                BaseApplication.getInstance().getAppSettingOption().getToken(),
                                Long.parseLong(BaseApplication.getInstance().getAppSettingOption().getClassId()),
                                mRequest),
                new NetCallBack<CreateGroupActivity, ActivityBean>() { // 成功
                    @Override
                    public void callBack(CreateGroupActivity target, ActivityBean response) {
                        // Runs only after the server accepts the group: clearImg first, then
                        // uploadSucess opens the success screen, then the activity's deleteCache.
                        clearImg();
                        target.uploadSucess(response);
                        target.deleteCache();
                    }
                },
                new BaseToastNetError<CreateGroupActivity>() { // 错误
                    @Override
                    public void call(CreateGroupActivity target, Throwable throwable) {
                        // The loading view was shown by the activity when create was tapped.
                        // Dismissing it here returns the user to the form so they can retry.
                        DialogManager.getInstance().dismissNetLoadingView();
                        ToastUtils.showShort("创建失败");
                    }
                });
    }

    /**
     * Built by the ImageItem overload of createGroup. It stays null until that overload runs, and
     * the multipart overload clears it so that its body is sent.
     */
    private HomeworkRequest mRequest;

    public void createGroup(String openStatus, List<ClazzMember> mSelectStudents, String desc, String mTitle, String typeDiscuss,
                            long courseId, String currentSelectDate, int specifyStudent, boolean hasImg) {
        // Clearing mRequest makes the request factory choose the multipart endpoint. A
        // HomeworkRequest left from an earlier call would otherwise be sent instead of this body.
        mRequest = null;
        MultipartBody.Builder builder = getBuilder();
        // content is optional: an empty or null desc adds no part at all rather than an empty one.
        if (!TextUtils.isEmpty(desc)) {
            builder.addFormDataPart("content", desc);
        }
        builder.addFormDataPart("type", typeDiscuss);
        builder.addFormDataPart("title", mTitle);
        builder.addFormDataPart("endTime", currentSelectDate);
        builder.addFormDataPart("specifyStudent", "" + specifyStudent);
        builder.addFormDataPart("courseId", String.valueOf(courseId));
        builder.addFormDataPart("openStatus", openStatus);

        // Each selected member becomes its own userIdList part; for example, members 7 and 9 give
        // two parts, "7" and "9". mSelectStudents must be non-null when specifyStudent is 1.
        if (specifyStudent == 1) {
            // 学生Id 学员用户编号集合
            for (int i = 0; i < mSelectStudents.size(); i++) {
                builder.addFormDataPart("userIdList", String.valueOf(mSelectStudents.get(i).memberid));
            }
        }

        // With images, the builder goes to setUploadBitmap together with the same request id. body
        // is neither assigned nor started here.
        if (hasImg) {
            // 上传图片
            setUploadBitmap(builder, REQUEST_REGIST);
        } else {
            this.body = builder.build();
            start(REQUEST_REGIST);
        }
    }

    /**
     * 创建讨论组
     */
    public void createGroup(String openStatus, List<ClazzMember> mSelectStudents, String desc, String mTitle, String typeDiscuss,
                            long courseId, String currentSelectDate, int specifyStudent, ArrayList<ImageItem> images) {
        // A fresh request on each call, so fields such as content or userIdList from a previous
        // attempt never carry over.
        mRequest = new HomeworkRequest();
        // 1.标题
        mRequest.setTitle(mTitle);
        // 2.内容
        if (!TextUtils.isEmpty(desc)) {
            mRequest.setContent(desc);
        }
        // 3.问题类型
        mRequest.setType(typeDiscuss);
        // 4.课程Id
        mRequest.setCourseId("" + courseId);
        // 5.权限
        mRequest.setOpenStatus(openStatus);

        // 6.截止时间
        mRequest.setEndTime(currentSelectDate);
        // 7.特定学生
        int SPECIFY_STUDENT = 1;
        // specifyStudent is sent as the text "true" or "false". With 1 and a null list, the flag
        // is "true" but no userIdList is set.
        if (SPECIFY_STUDENT == specifyStudent) {
            mRequest.setSpecifyStudent("true");
            // 8.学生Id
            if (mSelectStudents != null) {
                LogUtil.i("createWork", "students = " + mSelectStudents.size());
                List<String> mUserIds = new ArrayList<>();
                for (int i = 0; i < mSelectStudents.size(); i++) {
                    mUserIds.add(String.valueOf(mSelectStudents.get(i).memberid));
                }
                // 学员用户编号集合
                mRequest.setUserIdList(mUserIds);
            } else {
                LogUtil.i("createWork", "students null = ");
            }
        } else {
            mRequest.setSpecifyStudent("false");
        }
        // 9.图片
        mRequest.setPictureList(images);

        // 上传
        start(REQUEST_REGIST);
    }

}
