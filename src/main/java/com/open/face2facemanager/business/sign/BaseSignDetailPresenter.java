/*
 * Shared presenter for sign-detail screens: it fetches one sign task by id, deletes it, and drives
 * the edit/delete bottom menu. Both requests read the single body field, which
 * v441findSignDetailById or deleteSign fills just before calling start. Results go to the abstract
 * getSignDetailResult and deleteSignDetailResult, so each subclass decides how its own view
 * reacts.
 */
package com.open.face2facemanager.business.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.common.view.CustomBottomDialog;
import com.face2facelibrary.common.view.CustomDialog;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.TongjiUtil;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.entity.SignDetailVo;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * View is a type parameter here, not android.view.View, which is why the click handler spells out
 * the full android.view.View name.
 */
public abstract class BaseSignDetailPresenter<View> extends BasePresenter<View> {
    /**
     * Request id 2 fetches the sign detail.
     */
    public final int REQUEST_REGIST = 2;
    /**
     * Request id 3 deletes the sign task.
     */
    private int REQUEST_DELETE = 3;
    /**
     * Shared by both requests: whichever of the two public request methods ran last decides the
     * form that the next request sends.
     */
    private FormBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<SignDetailVo>>>() {
            @Override
            public Observable<OpenResponse<SignDetailVo>> call() {
                return TApplication.getServerAPI().v441findSignDetailById(body);
            }
        }, new NetCallBack<View, SignDetailVo>() {

            @Override
            public void callBack(View view, SignDetailVo signDetailVo) {
                getSignDetailResult(view, signDetailVo);
            }
        }, new BaseToastNetError<View>() {
            @Override
            public void call(View view, Throwable throwable) {
                super.call(view, throwable);
            }
        });
        // The delete request goes through the common server API rather than TApplication's, and
        // its result body is not read.
        restartableFirst(REQUEST_DELETE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return HttpMethods.getInstance().getCommonServerAPI().signTaskDelete(body);
            }
        }, new NetCompleteBack<View>() {
            @Override
            public void onComplete(View v, OpenResponse netData) {
                deleteSignDetailResult(v);
            }
        }, new BaseToastNetError());
    }

    /**
     * 编辑和删除按钮操作
     */
    public void optionBtnClick(Activity mContext, final SignDetailVo signDetailVo) {
        // A task whose status is "waiting" has not begun; this flag picks the menu label, the
        // delete prompt and an extra passed to the edit screen.
        final boolean isNotStart = "waiting".equals(signDetailVo.getTaskStatus());
        final CustomBottomDialog bottomDialog = new CustomBottomDialog(mContext);
        if (isNotStart) {
            // Item 1 leads to the same edit screen in both cases; only its label differs.
            bottomDialog.addBottomItemView(1, "修改签到");
        } else {
            bottomDialog.addBottomItemView(1, "时间设置");
        }
        // The delete item is added only when the signed-in user created the task, so non-creators
        // see just item 1.
        if (TApplication.getInstance().getUid().equals(signDetailVo.getCreateUserId())) {
            bottomDialog.addBottomItemView(2, "删除");
        }
        bottomDialog.setOnBottomDialogClick(new CustomBottomDialog.OnBottomDialogClick() {
            @Override
            public void onItemClick(android.view.View view, int actionType) {
                switch (actionType) {
                    case 1:    //编辑
                        // The caller receives the edit result under request code 100 in its
                        // onActivityResult; signId tells the edit screen which task to load.
                        Intent intent = new Intent(mContext, SignCreateActivity.class);
                        intent.putExtra("isEditModel", true);
                        intent.putExtra("isNotStart", isNotStart);
                        intent.putExtra("signId", signDetailVo.getId());
                        mContext.startActivityForResult(intent, 100);
                        break;
                    case 2:    //删除
                        // For example, a task with status "waiting" gets the shorter prompt
                        // "确定要删除吗？".
                        final String message = isNotStart ? "确定要删除吗？" : "确定要删除该签到吗？";
                        CustomDialog dialog = new CustomDialog(mContext, 0);
                        dialog.setMessage(message);
                        dialog.setTitle("提示");
                        dialog.setLeftBtnColor(mContext.getResources().getColor(R.color.main_color));
                        dialog.setRightBtnColor(mContext.getResources().getColor(R.color.text_6));
                        // A null listener on the cancel button means no extra action runs.
                        dialog.setLeftBtnListener("取消", null);
                        dialog.setRightBtnListener("确定", new CustomDialog.DialogListener() {
                            @Override
                            public void doClickButton(Button button, final CustomDialog dialog) {
                                // The statistics event and loading view come first; the loading
                                // view is presumably closed by the subclass in
                                // deleteSignDetailResult.
                                TongjiUtil.tongJiOnEvent(mContext, mContext.getResources().getString(R.string.id_deletesign));
                                DialogManager.getInstance().showNetLoadingView(mContext);
                                deleteSign(signDetailVo.getId());
                            }
                        });
                        dialog.show();
                        break;
                }
                // Runs after either choice, so the bottom menu closes once an item is picked.
                bottomDialog.dismiss();
            }
        });
        bottomDialog.show();
    }

    /**
     * 查询签到详情
     *
     * @param signId
     */
    public void v441findSignDetailById(String signId) {
        Map<String, String> requestParams = new HashMap<>();
        // The id goes to the server as the form field "signId".
        requestParams.put("signId", signId);
        body = signForm(requestParams);
        start(REQUEST_REGIST);
    }

    /**
     * 删除签到
     *
     * @param signId
     */
    public void deleteSign(String signId) {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("signId", signId);
        body = signForm(requestParams);
        start(REQUEST_DELETE);
    }

    /**
     * 签到详情的返回结果
     *
     * @param v            View
     * @param signDetailVo 签到详情的实体类
     */
    public abstract void getSignDetailResult(View v, SignDetailVo signDetailVo);

    /**
     * 删除签到详情的返回结果
     *
     * @param v View
     */
    public abstract void deleteSignDetailResult(View v);
}
