/*
 * Shows one subgroup's members with their points in the shared list screen. The subgroup id from
 * the intent goes into a form built by the presenter, which is sent to the rank endpoint. Each
 * returned RankingBean becomes a row of rank-and-name text beside its points.
 */
package com.open.face2facecommon.integral;

import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.integral.RankingBean;
import com.open.face2facecommon.list.CommonListActivity;
import com.open.face2facemanager.business.baseandcommon.ServerAPI;

import java.util.HashMap;

import rx.Observable;

/** The points ranking of one subgroup's members: extras "groupId", "groupName" (the title). */
public class GroupintegrailListActivity extends CommonListActivity<RankingBean> {

    @Override
    protected String screenTitle() {
        String name = getIntent().getStringExtra("groupName");
        return name == null ? "" : name;
    }

    @Override
    protected Observable<? extends OpenResponse> request() {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", String.valueOf(getIntent().getStringExtra("groupId")));
        return HttpMethods.getInstance().buildServerRetrofit(false).create(ServerAPI.class).getRankByClazzId(getPresenter().form(params));
    }

    @Override
    protected CharSequence nameOf(RankingBean item) {
        // A missing rank or name drops that part: rank 3 with name "A" gives "3. A", no rank gives
        // just "A", and both missing give an empty label.
        return (item.getRank() == null ? "" : item.getRank() + ". ") + (item.getName() == null ? "" : item.getName());
    }

    @Override
    protected CharSequence valueOf(RankingBean item) {
        return String.valueOf(item.getIntegral());
    }
}
