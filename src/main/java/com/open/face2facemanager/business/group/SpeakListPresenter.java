/*
 * Presenter for a paged list of class posts that also polls for how many new posts have arrived.
 * List pages come from getSpeakList through the base class's onCall hook. Each delivered page
 * updates a helper that tracks the highest order value seen. That helper is keyed by an MD5 of
 * "clazzTopic" plus the user id and class id, so each user and class pair has its own record.
 * getNewSpeakCount sends that highest order value and passes only positive counts to the activity.
 */
package com.open.face2facemanager.business.group;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.StrUtils;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.group.BroadSpeakListBean;
import com.open.face2facemanager.helpers.OrderListHelper;

import okhttp3.MultipartBody;

import rx.Observable;

public class SpeakListPresenter extends SpeakBasePresenter<SpeakListActivity> {

    public final int REQUEST_NEWCOUNT = 2;

    private OrderListHelper helper;
    private MultipartBody requestNewCount;

    public SpeakListPresenter() {
        // The key is computed once, so the helper stays tied to the user and class that were
        // current when the presenter was created.
        helper = new OrderListHelper(StrUtils.string2md5("clazzTopic" + TApplication.getInstance().userId + TApplication.getInstance().clazzId));
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The request factory reads requestNewCount when the request starts, so getNewSpeakCount
        // must assign the body before calling start.
        restartableFirst(REQUEST_NEWCOUNT, () ->
                        TApplication.getServerAPI().getNewSpeakNewCount(requestNewCount),
                new NetCallBack<SpeakListActivity, Integer>() {
                    @Override
                    public void callBack(SpeakListActivity f, Integer integer) {
                        // A count of zero means no new posts; the activity is told nothing in that
                        // case.
                        if (integer > 0) {
                            f.onNewCount(integer);
                        }
                    }
                }, new BaseToastNetError());
    }

    @Override
    public Observable<OpenResponse<BroadSpeakListBean>> onCall(MultipartBody body) {
        return TApplication.getServerAPI().getSpeakList(body);
    }

    @Override
    public void updateList(SpeakListActivity f, BroadSpeakListBean listBean) {
        // Updating the max order before refreshing the view means the next new-count poll compares
        // against the newest page received.
        updateMaxOrderList(listBean);
        f.updateList();
    }

    public void getNewSpeakCount() {
        MultipartBody.Builder builder = getBuilder();
        // The server is given the highest order value already seen, so only posts beyond it are
        // counted.
        builder.addFormDataPart("orderList", String.valueOf(helper.getMaxOrderList()));
        builder.addFormDataPart("clazzId", String.valueOf(TApplication.getInstance().clazzId));
        requestNewCount = builder.build();
        start(REQUEST_NEWCOUNT);
    }

    private void updateMaxOrderList(BroadSpeakListBean listBean) {
        helper.updateMaxOrderList(listBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the inherited loadMoreDefault reference when the presenter is destroyed.
        loadMoreDefault = null;
        LogUtil.i("SpeakListPresenter", "onDestroy speakListPresenter");
    }


}
