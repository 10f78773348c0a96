/*
 * Loads the class's groups from the server and turns selected group ids into member lists.
 * getGroupList signs an empty form and starts the restartable request registered in onCreate. That
 * request's factory reads mFormBody only when it runs, so the body must be assigned before start.
 * getStudents gathers the students of the selected groups, and getSelectMember matches them by
 * user id against the class's locally stored STUDENT members.
 */
package com.open.face2facemanager.business.group;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.factory.cache.ClazzMember;
import com.face2facelibrary.factory.cache.DBManager;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;
import com.open.face2facecommon.factory.subgroup.StudentsBean;
import com.open.face2facecommon.homework.HomeworkRequest;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class SelectGroupMemberPresenter extends BasePresenter<SelectGroupMemberActivity> {

    /**
     * Id that links start calls to the request registered in onCreate.
     */
    public final int REQUEST_GROUP_LIST = 4;
    private FormBody mFormBody;
    private HomeworkRequest mRequest;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_GROUP_LIST,
                new Func0<Observable<OpenResponse<List<GroupItemBean>>>>() {
                    @Override
                    public Observable<OpenResponse<List<GroupItemBean>>> call() {
                        return HttpMethods.getInstance().getCommonServerAPI().getAllGroupList(mFormBody);
                    }

                }, new NetCallBack<SelectGroupMemberActivity, List<GroupItemBean>>() {
                    @Override
                    public void callBack(SelectGroupMemberActivity selectGroupMemberActivity, List<GroupItemBean> groupItemBeans) {
                    }
                }, new BaseToastNetError<SelectGroupMemberActivity>() {
                    @Override
                    public void call(SelectGroupMemberActivity selectGroupMemberActivity, Throwable throwable) {
                        super.call(selectGroupMemberActivity, throwable);
                    }
                });


    }

    /**
     * 获取团队成员数据
     */
    public void getGroupList() {
        // Assigned before start because the request factory reads mFormBody at call time, not at
        // registration.
        mFormBody = signForm(null);
        start(REQUEST_GROUP_LIST);
    }

    /**
     * 获取服务器的团队成员
     */
    public List<StudentsBean> getStudents(List<String> selectgroupIdList,
                                          List<GroupItemBean> list) {
        // Stays null when list is null or empty, so callers must handle null as well as an empty
        // list.
        List<StudentsBean> studentList = null;
        if (list != null && !list.isEmpty()) {
            studentList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                GroupItemBean itemBean = list.get(i);
                String groupId = itemBean.groupId;
                if (selectgroupIdList != null && !selectgroupIdList.isEmpty()) {
                    // Each matching id appends the group's students again. For groups g1 with
                    // students A and B and g2 with C, a selection of ["g2"] gives [C]. A selection
                    // of ["g1","g1"] gives [A,B,A,B].
                    for (int j = 0; j < selectgroupIdList.size(); j++) {
                        String id = selectgroupIdList.get(j);
                        if (groupId.equals(id)) {
                            List<StudentsBean> students = itemBean.students;
                            studentList.addAll(students);
                        }
                    }
                }
            }
        }
        return studentList;
    }

    /**
     * 获取本地的团队数据
     */
    public List<ClazzMember> getSelectMember(List<StudentsBean>
                                                    studentList) {
        // Reads the STUDENT members for the class id held by TApplication.
        List<ClazzMember> allStudents = DBManager.selectClazzMemberWithType("STUDENT",
                TApplication.getInstance().clazzId);
        List<ClazzMember> datas = null;
        // Returns null unless both the database result and studentList are non-empty; the result
        // keeps the order of allStudents.
        if (allStudents != null && !allStudents.isEmpty() && studentList != null && !studentList.isEmpty()) {
            datas = new ArrayList<>();
            for (ClazzMember clazzMember : allStudents) {
                long memberid1 = clazzMember.memberid;
                for (int i = 0; i < studentList.size(); i++) {
                    StudentsBean studentsBean = studentList.get(i);
                    long memberid2 = studentsBean.userId;
                    // A member is added once for each student with the same userId, so repeated
                    // userIds repeat the member, and students with no local match are dropped.
                    if (memberid1 == memberid2) {
                        datas.add(clazzMember);
                    }
                }
            }
        }
        return datas;
    }
}
