/*
 * Fetches a class's discussion groups, its sub-group list and its mute state, and sends mute or
 * unmute orders, handing each server reply to ChatGropuListActivity. onCreate registers four
 * requests, each as a factory that builds the call, a callback that passes the reply on and an
 * error handler. The public methods fill the shared fields the factories read, then start a
 * request by its id. The factories read body and mRequest only when they run, so those fields must
 * be set before start, as getList, getFenzuList and discussForbib do. REQUEST_REGIST and
 * REQUEST_CHAT share the one body field.
 */
package com.open.face2facemanager.business.member;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.ChatGroupForbibBean;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.request.BaseRequest;
import com.face2facelibrary.utils.GroupUtils;
import com.face2facelibrary.utils.PreferencesUtils;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.group.ForbibRequest;
import com.open.face2facecommon.factory.subgroup.ChatGroupItem;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class ChatListPresenter extends BasePresenter<ChatGropuListActivity> {
    /**
     * Request ids run from 1 to 4; each is tied to one factory registered in onCreate and is
     * started by that id from the public methods.
     */
    public final int REQUEST_CHAT = 1;
    public final int REQUEST_REGIST = REQUEST_CHAT + 1;
   public final int REQUEST_FORBIB = REQUEST_CHAT + 2;
    public final int REQUEST_FIND_FORBIB=REQUEST_CHAT + 3;
    private FormBody body;

    private ForbibRequest mRequest;
    /**
     * Holds 1 when the last mute order's banned value was exactly "true", else 0; the
     * REQUEST_FORBIB callback passes it on so the activity knows which way the order went.
     */
    private int forbibAction;
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Discussion list for the class in body, started by getList; the reply goes to
        // upActivityChatList.
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<List<ChatGroupItem>>>>() {
                    @Override
                    public Observable<OpenResponse<List<ChatGroupItem>>> call() {
                        return TApplication.getServerAPI().getDiscussList(body);
                    }
                },
                new NetCallBack<ChatGropuListActivity, List<ChatGroupItem>>() {
                    @Override
                    public void callBack(ChatGropuListActivity activity, List<ChatGroupItem> baseBean) {
                        activity.upActivityChatList(baseBean);

                    }
                },
                new BaseToastNetError<ChatGropuListActivity>() {
                    @Override
                    public void call(ChatGropuListActivity hexueActivity, Throwable e) {
                        super.call(hexueActivity, e);
                    }
                });
        // Sub-group list, started by getFenzuList with the same body field; the reply goes to
        // upClassificationChatList.
        restartableFirst(REQUEST_CHAT, new Func0<Observable<OpenResponse<List<ChatGroupItem>>>>() {
                    @Override
                    public Observable<OpenResponse<List<ChatGroupItem>>> call() {
                        return TApplication.getServerAPI().userGroupList(body);
                    }
                },
                new NetCallBack<ChatGropuListActivity, List<ChatGroupItem>>() {
                    @Override
                    public void callBack(ChatGropuListActivity activity, List<ChatGroupItem> baseBean) {
                        activity.upClassificationChatList(baseBean);
                    }
                },
                new BaseToastNetError<ChatGropuListActivity>() {
                    @Override
                    public void call(ChatGropuListActivity hexueActivity, Throwable e) {
                        super.call(hexueActivity, e);
                    }
                });

        restartableFirst(REQUEST_FORBIB, new Func0<Observable<OpenResponse<List<ChatGroupForbibBean>>>>() {
                    @Override
                    public Observable<OpenResponse<List<ChatGroupForbibBean>>> call() {
                // User and class ids come from PreferencesUtils here and are turned to text and
                // parsed back to long for the API, while REQUEST_FIND_FORBIB reads them from
                // TApplication as strings.
                String uid=String.valueOf(PreferencesUtils.getInstance().getUserId());
                String token=PreferencesUtils.getInstance().getToken();
                String clazzId=String.valueOf(PreferencesUtils.getInstance().getClazzId());
                        return HttpMethods.getInstance(true).getCommonServerAPI()
                                .discussForbib(Long.parseLong(uid),token, Long.parseLong(clazzId), mRequest);
                    }
                },
                new NetCallBack<ChatGropuListActivity, List<ChatGroupForbibBean>>() {
                    @Override
                    public void callBack(ChatGropuListActivity activity, List<ChatGroupForbibBean> baseBean) {
                        // A null or empty reply never reaches the activity, so forbibSuccess is
                        // only called with at least one entry.
                        if (baseBean == null || baseBean.isEmpty()) {
                        } else {
                            activity.forbibSuccess(forbibAction, baseBean);
                        }

                    }
                },
                new BaseToastNetError<ChatGropuListActivity>() {
                    @Override
                    public void call(ChatGropuListActivity hexueActivity, Throwable e) {
                        super.call(hexueActivity, e);
                    }
                });

       // Fetches the current mute list with an empty BaseRequest body, so no field has to be set
       // before starting it.
       restartableFirst(REQUEST_FIND_FORBIB, new Func0<Observable<OpenResponse<List<ChatGroupForbibBean>>>>() {
                    @Override
                    public Observable<OpenResponse<List<ChatGroupForbibBean>>> call() {
                String uid= TApplication.getInstance().getUid();
                String token=TApplication.getInstance().getToken();
                String clazzId= TApplication.getInstance().getClassId();
                        return HttpMethods.getInstance(true).getCommonServerAPI()
                                .findForbib(uid,token, clazzId,new BaseRequest());
                    }
                },
                new NetCallBack<ChatGropuListActivity, List<ChatGroupForbibBean>>() {
                    @Override
                    public void callBack(ChatGropuListActivity activity, List<ChatGroupForbibBean> baseBean) {
                          // The list is stored under the current user and class before
                          // updateForbib, so the activity reads the new state when it refreshes.
                          GroupUtils.addForbibtoDB(TApplication.getInstance().getUid(), TApplication.getInstance().getClassId(), baseBean);
                        activity.updateForbib();
                    }
                },
                new BaseToastNetError<ChatGropuListActivity>() {
                    // Errors here are dropped: the base toast handler is not called, so a failed
                    // mute lookup shows nothing.
                    @Override
                    public void call(ChatGropuListActivity hexueActivity, Throwable e) {
                    }
                });

    }

    public void getList(){
        // The class id is joined to an empty string so that a number becomes its decimal text,
        // e.g. 42 becomes "42", before signForm turns the map into the form body.
        Map<String, String> map = new HashMap<>();
        map.put("clazzId", "" + TApplication.getInstance().clazzId);
        body = signForm(map);
        start(REQUEST_REGIST);
    }

    public void getFenzuList(){
        Map<String, String> map = new HashMap<>();
        map.put("clazzId", ""+ TApplication.getInstance().clazzId);
        body = signForm(map);
        start(REQUEST_CHAT);
    }

    public void findForbib(){
             start(REQUEST_FIND_FORBIB);
    }


    //禁言

    public  void discussForbib(String banned,List<String> imIds){
     //禁言设置
            mRequest = new ForbibRequest();
            mRequest.setBanned(banned);
            // forbibAction is derived now so that the callback later reports the same direction
            // that was sent.
            setForbibAction(banned);
            mRequest.setImIds(imIds);
            start(REQUEST_FORBIB);

    }

    private void setForbibAction(String banned){
        // Only the exact lower-case text "true" counts as banning; "TRUE", "yes" or null all give
        // 0.
        if ("true".equals(banned)){
            forbibAction = 1;
        }else {
            forbibAction = 0;
        }
    }
}
