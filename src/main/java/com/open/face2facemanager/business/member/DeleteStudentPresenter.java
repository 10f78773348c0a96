/*
 * Presenter for the contacts list fragment, with two restartable server requests registered in
 * onCreate. One fetches the class member list and the other deletes a student. The public methods
 * first write the request body into a field and then start the request by id. The request
 * factories read those fields only when they run, so a body must be set before its start call. The
 * presenter also builds the sticky group-header decoration for the contact list, with headers
 * grouped by each member's user type.
 */
package com.open.face2facemanager.business.member;

import android.content.Context;
import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.common.view.stickyDecoration.GroupListener;
import com.face2facelibrary.common.view.stickyDecoration.StickyDecoration;
import com.face2facelibrary.factory.bean.ClazzMemberBean;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.factory.cache.ClazzMember;
import com.hyphenate.util.DensityUtil;
import com.open.face2facecommon.user.IdentityUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class DeleteStudentPresenter extends BasePresenter<ContactsListFragment> {
    /**
     * Multipart body for the delete request, written by deleteStudent. It stays null until that
     * method runs.
     */
    MultipartBody body;
    /**
     * Shared by getClassMemberList and getClassMembers. Whichever of them ran last decides the
     * body that the member-list request sends.
     */
    private FormBody mMembersBody;
    /**
     * Request id of the delete request. The same id is passed to restartableFirst and to start.
     */
    public final int REQUEST_REGIST = 2;
    public final int REQUEST_CLASSMEMBER_LIST = 1;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // The factory reads mMembersBody when the request executes, not when it is registered. A
        // success hands the bean to loadClazzMemberListSucess. Both the server-error and the
        // network-error handlers are empty, so on failure the fragment gets no callback.
        restartableFirst(REQUEST_CLASSMEMBER_LIST, new Func0<Observable<OpenResponse<ClazzMemberBean>>>() {
            @Override
            public Observable<OpenResponse<ClazzMemberBean>> call() {
                return TApplication.getServerAPI().getClazzMembers(mMembersBody);
            }
        }, new NetCallBack<ContactsListFragment, ClazzMemberBean>() {
            @Override
            public void callBack(ContactsListFragment contactsListFragment, ClazzMemberBean data) {
                contactsListFragment.loadClazzMemberListSucess(data);
            }

            @Override
            public void callBackServerError(ContactsListFragment contactsListFragment, OpenResponse openResponse) {

            }
        }, new BaseToastNetError<ContactsListFragment>() {
            @Override
            public void call(ContactsListFragment contactsListFragment, Throwable throwable) {

            }
        });

        // On completion, the delete request calls deleteSucess on the fragment. Errors go to a
        // default BaseToastNetError.
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().deleteStudent(body);
            }
        }, new NetCompleteBack<ContactsListFragment>() {
            @Override
            public void onComplete(ContactsListFragment view, OpenResponse data) {
                // The delete request calls the fragment's deleteSucess here.
                view.deleteSucess();
            }
        }, new BaseToastNetError<>());
    }

    /**
     * Overwrites body. The value present when REQUEST_REGIST runs is the one that is sent.
     */
    public void deleteStudent(String id) {
        // This local map shadows the field named body, so the assignment below has to use
        // this.body to reach the field.
        HashMap<String, String> body = new HashMap<>();
        body.put("userId", id);
        // The multipart body must be stored before start, because the REQUEST_REGIST factory reads
        // the field at run time.
        this.body = getBuilder(body).build();
        start(REQUEST_REGIST);
    }

    public void getClassMemberList(String cid, int p) {
        // A plain form with uid, token, clazzId and a fixed memberListVersion of "0". The "" +
        // concatenation turns each id into text.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("uid", "" + TApplication.getInstance().userId);
        builder.add("token", "" + TApplication.getInstance().token);
        builder.add("clazzId", cid);
        builder.add("memberListVersion", "0");
        mMembersBody = builder.build();
        start(REQUEST_CLASSMEMBER_LIST);

    }

    public void getClassMembers(String memberListVersion) {
        HashMap<String, String> body = new HashMap<>();
        body.put("version", memberListVersion);
        // Unlike getClassMemberList, this builds the body through signForm from a single version
        // entry. It overwrites whatever body was stored before.
        mMembersBody = signForm(body);
        start(REQUEST_CLASSMEMBER_LIST);
    }

    /**
     * 设置吸顶菜单头
     */
    public StickyDecoration getStickyDecoration(Context context, final ContactStickyAdapter contactStickyAdapter) {
        // Sizes are given in dp or sp and converted to pixels for the current screen: a 40dp
        // header, a 0.7dp divider, 15sp text and a 10dp side margin.
        return StickyDecoration.Builder
                .init(new GroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        //获取群组名
                        if (contactStickyAdapter.getData().size() > position) {
                            // The header label is the identity type text for that member's
                            // user_type, so adjacent members with the same type share one header.
                            return IdentityUtils.getIdType(contactStickyAdapter.getData().get(position).user_type);
                        }
                        return null;
                    }
                })
                .setGroupBackground(context.getResources().getColor(R.color.card_bg))
                .setGroupHeight(DensityUtil.dip2px(context, 40))
                .setDivideColor(context.getResources().getColor(R.color.line))
                .setDivideHeight(DensityUtil.dip2px(context, (float) 0.7))
                .setGroupTextColor(context.getResources().getColor(R.color.text_9))
                .setGroupTextSize(DensityUtil.sp2px(context, 15))
                .setTextSideMargin(DensityUtil.dip2px(context, 10))
                .isAlignLeft(true)
                .setCustomStickyListener(new StickyDecoration.CustomStickyListener() {
                    @Override
                    public String getSubGroupName(int position) {

                        // The secondary header text comes straight from the adapter for this
                        // index.
                        return contactStickyAdapter.getGroupNumByIndex(position);
                    }

                    @Override
                    public String getLowTotalSum(int position) {
                        // Returns null for every position, so no total text is supplied.
                        return null;
                    }
                })
                .build();
    }
}
