/*
 * Creates a new subgroup on the server and reports the outcome in a dialog. create stores the
 * member count and the selected members, signs a form with the student ids and group name, and
 * starts the restartable request registered in onCreate. The request factory reads the body field,
 * so create must run before the request fires. On success, an empty returned list means every
 * selected student joined. Otherwise the list holds ids of students placed in other groups, whose
 * names are listed in the dialog.
 */
package com.open.face2facemanager.business.subgroup;

import android.content.DialogInterface;
import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.ClazzMemberEntity;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.EmptyUtil;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class MakeNewGroupPresenter extends BasePresenter<MakeNewGroupActivity> {
    /**
     * Request id that ties start in create to the restartableFirst registration in onCreate; both
     * must use the same value.
     */
    public int  REQUEST_DELETE_GROUP = 1;
    private FormBody body;
    /**
     * Number of selected students, kept so the success callback can compute how many actually
     * joined.
     */
    private int size;
    /**
     * Selected members, kept so returned id strings can be mapped back to display names.
     */
    private ArrayList<ClazzMemberEntity> selectMembers;

    public void create(String name, String ids, int size, ArrayList<ClazzMemberEntity> selectMembers) {
        this.size = size;
        this.selectMembers = selectMembers;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("studentIds", ids);
        hashMap.put("name", name);
        // The signed body is stored in a field because the observable factory registered in
        // onCreate reads it when the request starts.
        body = signForm(hashMap);
        start(REQUEST_DELETE_GROUP);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_DELETE_GROUP,
                new Func0<Observable<OpenResponse<List<String>>>>() {
                    @Override
                    public Observable<OpenResponse<List<String>>> call() {
                        return TApplication.getServerAPI()
                                .create(body);
                    }
                },
                new NetCallBack<MakeNewGroupActivity, List<String>>() {
                    @Override
                    public void callBack(final MakeNewGroupActivity groupActivity, List<String> strings) {
                        // Re-enables the activity's button on every outcome (success, server error
                        // and network error) so the user can retry.
                        groupActivity.setClickAble();
                        if (EmptyUtil.isEmpty(strings)) {
                            // An empty or null result means all students joined, so the message
                            // only adds a joined count when size is non-zero.
                            DialogManager.showNormalDialog(groupActivity, "提示", "小组创建成功" + ((size == 0) ? "" : ("," + size + "人成功加入分组")),
                                    "知道了", null, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            groupActivity.finish();
                                        }
                                    });

                        } else {

                            StringBuilder builder = new StringBuilder();
                            for (ClazzMemberEntity selectMember : selectMembers) {
                                // Ids are compared as strings, so each member id is converted with
                                // + "" to match the server's list of strings.
                                if (strings.contains(selectMember.getIdentification() + "")) {
                                    builder.append(selectMember.getName() + ",");
                                }
                            }
                            // Example: 5 selected and 2 ids returned gives i = 3, so the dialog
                            // reports 3 joined and then names the 2 students.
                            int i = size - strings.size();
                            // The substring call drops the trailing comma appended after the last
                            // name.
                            DialogManager.showNormalDialog(groupActivity, "提示", "小组创建成功" + ((i == 0) ? "" : ("," + i + "人成功加入分组,")) + builder.substring(0, builder.length() - 1) +
                                            "已被分至其它组",
                                    null, "知道了", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            groupActivity.finish();
                                        }
                                    });

                        }
                    }

                    @Override
                    public void callBackServerError(MakeNewGroupActivity view, OpenResponse response) {
                        super.callBackServerError(view, response);
                        view.setClickAble();
                    }
                },
                new BaseToastNetError<MakeNewGroupActivity>() {
                    @Override
                    public void call(MakeNewGroupActivity groupActivity, Throwable throwable) {
                        groupActivity.setClickAble();
                    }

                }

        );

    }
}
