/*
 * Loads pages of assistant candidates for SelectAssistantListActivity. getListPage writes the
 * keyword and the organization id into the load-more helper's paging map, signs that map into a
 * form body and starts request 2. The restartable request posts that body to
 * getMergeAssistantList. On success, it marks each returned member enabled, marks it selected if
 * its id is in the activity's selectAssistantMap, passes the page to the load-more helper, and
 * calls updateList.
 */
package com.open.face2facemanager.business.member;

import android.os.Bundle;

import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.CommonPageBean;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.course.bean.SelectMemeberBean;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class SelectAssistantListPresenter extends CommonPresenter<SelectAssistantListActivity> {
    /**
     * Set by getListPage before each start; the request factory reads this field when it runs, so
     * each request carries the latest keyword.
     */
    private FormBody body;
    public final int REQUEST_REGIST = 2;
    /**
     * Created and assigned by the activity, and must exist before getListPage is called.
     */
    public OpenLoadMoreDefault<SelectMemeberBean> loadMoreDefault;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<CommonPageBean<SelectMemeberBean>>>>() {
            @Override
            public Observable<OpenResponse<CommonPageBean<SelectMemeberBean>>> call() {
                return TApplication.getServerAPI().getMergeAssistantList(body);
            }
        }, new NetCallBack<SelectAssistantListActivity, CommonPageBean<SelectMemeberBean>>() {
            @Override
            public void callBack(SelectAssistantListActivity view, CommonPageBean<SelectMemeberBean> response) {
                loadMoreDefault.fixNumAndClear();
                List<SelectMemeberBean> dataList = response.getContent();
                for (SelectMemeberBean item : dataList) {
                    // Every row starts enabled; the activity's updateList then disables rows that
                    // share a phone with a selected member.
                    item.setEnable(true);
                    // The lookup uses the same id + "" string keys that the activity uses when it
                    // puts members into the map.
                    SelectMemeberBean existItem = view.selectAssistantMap.get(item.getId() + "");
                    if (existItem != null) {
                        item.isSelect = true;
                    }
                }
                loadMoreDefault.loadMoreFinish(dataList);
                // Re-applies the phone rule and refreshes the view state once the page is in the
                // list.
                view.updateList();
            }
        }, new BaseToastNetError<SelectAssistantListActivity>() {
            @Override
            public void call(SelectAssistantListActivity view, Throwable throwable) {
                super.call(view, throwable);
            }
        });

    }

    /**
     * The keyword and organization id are written into pagerAble, so any paging values already in
     * that map are signed together with them.
     */
    public void getListPage(String keyword) {
        loadMoreDefault.pagerAble.put("keyword", keyword);
        loadMoreDefault.pagerAble.put("organizationId", BaseApplication.getInstance().getAppSettingOption().getOrgId());
        body = signForm(loadMoreDefault.pagerAble);
        start(REQUEST_REGIST);

    }

}
