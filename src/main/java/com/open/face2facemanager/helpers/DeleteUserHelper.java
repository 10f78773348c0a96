/*
 * Runs the flow for removing a student: it opens a dialog with fixed reason choices, then sends
 * the chosen reason code, remark and user id to the server. The Action1 passed to doDeleteUser is
 * kept in a field and called after a successful reply. A loading view is shown while the request
 * runs.
 */
package com.open.face2facemanager.helpers;

import android.content.Context;

import com.face2facelibrary.factory.bean.DictionaryBean;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.schedulers.Schedulers;

public class DeleteUserHelper {

    /**
     * Holds the last callback given to doDeleteUser, so a later call on the same instance replaces
     * an earlier one before its request finishes.
     */
    private Action1 action;

    public void doDeleteUser(final Context context, final String deleteUserId, Action1 action) {
        this.action = action;
        // Five reasons are built in this order. The code is what the server receives; the value is
        // what the dialog shows.
        List<DictionaryBean> items = new ArrayList<>();
        DictionaryBean replace = new DictionaryBean();
        replace.setCode("replace");
        replace.setValue("\u66ff\u6362");
        DictionaryBean absence = new DictionaryBean();
        absence.setCode("absence");
        absence.setValue("\u8bf7\u5047");
        DictionaryBean unreported = new DictionaryBean();
        unreported.setCode("unreported");
        unreported.setValue("\u672a\u62a5\u5230");
        DictionaryBean infoError = new DictionaryBean();
        infoError.setCode("info_error");
        infoError.setValue("\u4fe1\u606f\u9519\u8bef");
        DictionaryBean other = new DictionaryBean();
        other.setCode("other");
        other.setValue("\u5176\u4ed6");
        items.add(replace);
        items.add(absence);
        items.add(unreported);
        items.add(infoError);
        items.add(other);
        // When the dialog reports a choice, only the chosen reason's code and the remark text go
        // on to the request.
        DialogManager.showDeleteUserDialog(context, items, new Action2<DictionaryBean, String>() {
            @Override
            public void call(DictionaryBean reason, String remark) {
                deleteUser(context, deleteUserId, reason.getCode(), remark);
            }
        });
    }


    /**
     * Signs the form with HttpMethods.signForm before sending, so the keys userId, reason and
     * remark must match what the deleteStudentByResult endpoint expects.
     */
    private void deleteUser(final Context context, String userId, String reason, String remark) {
        DialogManager.getInstance().showNetLoadingView(context, "\u5220\u9664\u4e2d\uff0c\u8bf7\u7a0d\u540e...");
        new CommonPresenter<>();
        HashMap<String, String> parames = new HashMap<>();
        parames.put("userId", userId);
        parames.put("reason", reason);
        parames.put("remark", remark);
        HttpMethods.getInstance().getCommonServerAPI()
                .deleteStudentByResult(HttpMethods.getInstance().signForm(parames))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OpenResponse>() {
                    @Override
                    public void call(OpenResponse response) {
                        // Any reply that arrives counts as success and its content is not
                        // inspected. The callback receives null, and the loading view is dismissed
                        // here only on the error path.
                        if (action != null) {
                            action.call(null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the loading view is closed and a short toast shows; the
                        // callback is not called.
                        DialogManager.getInstance().dismissNetLoadingView();
                        ToastUtils.showShort(context, "\u5220\u9664\u5931\u8d25");
                    }
                });
    }
}
