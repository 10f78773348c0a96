package com.open.face2facemanager.business.work;

import android.os.Bundle;
import android.text.TextUtils;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.common.view.imagepicker.ImagePicker;
import com.face2facelibrary.common.view.imagepicker.bean.ImageItem;
import com.face2facelibrary.common.view.ninegrid.ImageInfo;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.factory.cache.ClazzMember;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.PreferencesUtils;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.SendImgPresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

/**
 * Creates or edits a homework (or a peer-review homework) and supplies the option lists of the
 * homework form. Pictures arrive already uploaded (with their url); pictures that were on the
 * server before the edit are listed by url.
 */
public class SendWorkPresenter extends SendImgPresenter<SendWorkActivity> {
    private static final int REQUEST_CREATE = 1;
    private static final int REQUEST_RESET = 2;
    private static final int REQUEST_GROUPS = 3;
    private MultipartBody workBody;
    private FormBody groupBody;
    private final List<String> netImageIds = new ArrayList<>();
    private final ArrayList<GroupItemBean> groupList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_CREATE, () -> TApplication.getServerAPI().createCroup(workBody), saved(2), failed());
        restartableFirst(REQUEST_RESET, () -> TApplication.getServerAPI().questionSectionReset(workBody), saved(1), failed());
        restartableFirst(REQUEST_GROUPS, () -> TApplication.getServerAPI().getAllGroupList(groupBody),
                new NetCallBack<SendWorkActivity, List<GroupItemBean>>() {
                    @Override
                    public void callBack(SendWorkActivity view, List<GroupItemBean> data) {
                        groupList.clear();
                        if (data != null) {
                            groupList.addAll(data);
                        }
                        // the group picker reads the class's groups from this cache
                        PreferencesUtils.getInstance().saveList("grouplist", groupList);
                    }
                }, new BaseToastNetError<SendWorkActivity>());
    }

    /** type 2 tells the success page the homework was created, 1 that it was changed. */
    private NetCallBack<SendWorkActivity, ActivityBean> saved(final int type) {
        return new NetCallBack<SendWorkActivity, ActivityBean>() {
            @Override
            public void callBack(SendWorkActivity view, ActivityBean data) {
                DialogManager.getInstance().dismissNetLoadingView();
                clearImg();
                if (data != null) {
                    view.onSccessd(data, type);
                }
            }

            @Override
            public void callBackServerError(SendWorkActivity view, OpenResponse<ActivityBean> response) {
                super.callBackServerError(view, response);
                DialogManager.getInstance().dismissNetLoadingView();
            }
        };
    }

    private BaseToastNetError<SendWorkActivity> failed() {
        return new BaseToastNetError<SendWorkActivity>() {
            @Override
            public void call(SendWorkActivity view, Throwable throwable) {
                super.call(view, throwable);
                DialogManager.getInstance().dismissNetLoadingView();
            }
        };
    }

    private MultipartBody.Builder workBuilder(String openMode, String title, String content, String type, String courseId,
                                              String startDate, String endDate, String specifyStudent, List<ClazzMember> members,
                                              List<ImageItem> images, int markCount, String markEndTime, String wordsCount) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("type", type);
        builder.addFormDataPart("title", title);
        if (!TextUtils.isEmpty(content)) builder.addFormDataPart("content", content);
        if (!TextUtils.isEmpty(openMode)) builder.addFormDataPart("openMode", openMode);
        if (!TextUtils.isEmpty(courseId)) builder.addFormDataPart("courseId", courseId);
        if (!TextUtils.isEmpty(startDate)) builder.addFormDataPart("beginTime", startDate);
        builder.addFormDataPart("endTime", endDate == null ? "" : endDate);
        builder.addFormDataPart("specifyStudent", specifyStudent == null ? "0" : specifyStudent);
        if ("1".equals(specifyStudent) && members != null) {
            for (ClazzMember member : members) {
                builder.addFormDataPart("userIdList", String.valueOf(member.memberid));
            }
        }
        if (images != null) {
            for (ImageItem item : images) {
                if (!TextUtils.isEmpty(item.url) && !"net".equals(item.mimeType)) {
                    builder.addFormDataPart("pictureUrls", item.url);
                }
            }
        }
        if (markCount > 0) builder.addFormDataPart("markCount", String.valueOf(markCount));
        if (!TextUtils.isEmpty(markEndTime)) builder.addFormDataPart("reviewHomeWorkEndTime", markEndTime);
        if (!TextUtils.isEmpty(wordsCount) && TextUtils.isDigitsOnly(wordsCount)) builder.addFormDataPart("limitCount", wordsCount);
        return builder;
    }

    public void createWork(String openMode, String title, String content, String type, String courseId, String startDate,
                           String endDate, String specifyStudent, List<ClazzMember> members, ArrayList<ImageItem> images,
                           int markCount, String markEndTime, String wordsCount) {
        workBody = workBuilder(openMode, title, content, type, courseId, startDate, endDate, specifyStudent, members,
                images, markCount, markEndTime, wordsCount).build();
        start(REQUEST_CREATE);
    }

    public void resetWork(String openMode, String identification, String title, String content, String type, String courseId,
                          String startDate, String endDate, String specifyStudent, List<ClazzMember> members,
                          ArrayList<ImageItem> images, List<String> deleteImageIds, int markCount, String markEndTime, String wordsCount) {
        MultipartBody.Builder builder = workBuilder(openMode, title, content, type, courseId, startDate, endDate, specifyStudent,
                members, images, markCount, markEndTime, wordsCount);
        builder.addFormDataPart("identification", identification);
        if (deleteImageIds != null) {
            for (String url : deleteImageIds) {
                builder.addFormDataPart("deletePictureUrls", url);
            }
        }
        workBody = builder.build();
        start(REQUEST_RESET);
    }

    /** Names of the courses a homework can belong to (the default course left out). */
    public List<String> getCoursesName(List<CoursesBean> list) {
        List<String> names = new ArrayList<>();
        if (list != null) {
            for (CoursesBean bean : list) {
                if (bean.getDefaultFlag() != 1) names.add(bean.getName());
            }
        }
        return names;
    }

    /** Puts the homework's pictures from the server into the picker as "net" pictures, named by their url. */
    public List<ImageItem> getAlreadyImgs(List<ImageInfo> pictures, ImagePicker imagePicker) {
        netImageIds.clear();
        for (ImageInfo info : pictures) {
            ImageItem item = new ImageItem();
            item.path = info.url;
            item.url = info.url;
            item.name = info.url;
            item.mimeType = "net";
            netImageIds.add(info.url);
            imagePicker.addSelectedImageItem(imagePicker.getSelectedImages().size(), item, true);
        }
        return imagePicker.getSelectedImages();
    }

    public List<String> getNetImageIds() {
        return new ArrayList<>(netImageIds);
    }

    /** The homework's chosen students as class members, as far as they are in the member cache. */
    public List<ClazzMember> getAlreadyMember(List<UserBean> users) {
        List<ClazzMember> members = new ArrayList<>();
        if (users != null) {
            for (UserBean user : users) {
                ClazzMember member = DBManager.selectClazzMember(user.getIdentification(), TApplication.getInstance().getClazzId());
                if (member != null) members.add(member);
            }
        }
        return members;
    }

    /** Loads the class's student groups for the "by group" choice. */
    public void getGroupList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("clazzId", String.valueOf(TApplication.getInstance().getClazzId()));
        groupBody = signForm(map);
        start(REQUEST_GROUPS);
    }

    public ArrayList<GroupItemBean> getGrouplist() {
        return groupList;
    }

    private static String text(int id) {
        return TApplication.getInstance().getString(id);
    }

    public List<String> getMemberSelect() {
        return Arrays.asList(text(R.string.all_member), text(R.string.group_list_member), text(R.string.assign_member));
    }

    public List<String> getEvaluateSelectForAdmin() {
        return Arrays.asList("全体成员", "指定专家");
    }

    public List<String> getEvaluateSelectForTeachet() {
        return Arrays.asList("全体成员", "指定专家", "仅本人");
    }

    public List<String> getEvaluateSelectForEvaluate() {
        return Arrays.asList("全体成员", "仅本人");
    }

    public List<String> getWorksCountList() {
        return Arrays.asList("不限", "100", "200", "300", "500", "800", "1000");
    }

    public List<String> getMarkCountList() {
        return Arrays.asList("1", "2", "3", "4", "5");
    }
}
