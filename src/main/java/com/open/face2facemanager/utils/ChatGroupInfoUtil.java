/*
 * Helpers for chat-group screens. They build multipart form requests that carry the current user
 * id, token and class id, all read from the application instance. For the lookups by IM id, they
 * send the request through the server API on an IO thread and deliver the callbacks on the main
 * thread. A separate check uses an end time and a member list to decide whether the current user
 * may still chat, returning 1 or 0.
 */
package com.open.face2facemanager.utils;

import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.utils.StrUtils;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.ClazzMemberBase;

import java.util.List;

import okhttp3.MultipartBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChatGroupInfoUtil {

    /**
     * Builds a form with the three identity fields and a memberListVersion part whose value is
     * chosen from listVersion.
     */
    public static void getClassMemberList(Action1<ClazzMemberBase> action, int listVersion) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("uid", "" + TApplication.getInstance().userId);
        builder.addFormDataPart("token", "" + TApplication.getInstance().token);
        builder.addFormDataPart("clazzId", "" + TApplication.getInstance().clazzId);

//        列表版本为 0 时请求全量列表，否则使用本地保存的版本信息
        if (listVersion == 0) {
            builder.addFormDataPart("memberListVersion", "0");
        } else {
            builder.addFormDataPart("memberListVersion", "" + PreferencesHelper.getInstance().getMemberListVersion());
        }
    }

    /**
     * Returns the Subscription so the caller can unsubscribe; action1 receives the parsed response
     * on the main thread and action2 receives any error there.
     */
    public static Subscription getActivityByImId(String imiId, Action1<OpenResponse<ActivityBean>> action1, Action1<Throwable> action2) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("uid", "" + TApplication.getInstance().userId);
        builder.addFormDataPart("token", "" + TApplication.getInstance().token);
        builder.addFormDataPart("clazzId", "" + TApplication.getInstance().clazzId);
        builder.addFormDataPart("imId", imiId);
        return TApplication.getServerAPI().getActiveBeanByIMId(builder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1, action2);
    }

    /**
     * Sends the same form as getActivityByImId, but to the getByImId endpoint of the server API.
     */
    public static Subscription getByImId(String imiId, Action1<OpenResponse<ActivityBean>> action1, Action1<Throwable> action2) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("uid", "" + TApplication.getInstance().userId);
        builder.addFormDataPart("token", "" + TApplication.getInstance().token);
        builder.addFormDataPart("clazzId", "" + TApplication.getInstance().clazzId);
        builder.addFormDataPart("imId", imiId);
        return TApplication.getServerAPI().getByImId(builder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1, action2);
    }

    /**
     * Returns 1 when chatting is allowed and 0 otherwise; the date check runs first, so an expired
     * group returns 0 even for a member.
     */
    public static int getChatGroupChatAble(String endTime, List<UserBean> userlist) {
//        结束时间如果小于当前时间表示过期，不可以讨论
        boolean canEndTime = StrUtils.compareDate(endTime, StrUtils.getCurrentDate()) != -1;
        if (!canEndTime) {
//            结束时间已经过期
            return 0;
        }

        if (userlist == null || userlist.isEmpty()) {
//            没有成员列表时允许讨论
            return 1;
        }
        for (int i = 0; i < userlist.size(); i++) {
            UserBean userBean = userlist.get(i);
            // Null entries are skipped; the first entry whose identification equals getUserId_2()
            // grants access, and if none matches the loop ends and 0 is returned.
            if (userBean != null && userBean.getIdentification() == TApplication.getInstance().getUserId_2()) {
                return 1;
            }
        }
        return 0;
    }
}
