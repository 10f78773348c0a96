/*
 * Page object behind the manager tab. It keeps one AllManagerListAdapter for its whole lifetime
 * and attaches it to each list view that createView inflates. setAllManagerData drops offline
 * assistants from a copy of the incoming list before handing it to the adapter. The
 * updateSourceData overloads refresh either all rows or a single user's row.
 */
package com.open.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.open.live.R;
import com.open.live.adapter.AllManagerListAdapter;
import com.open.live.base.LivingCenterController;
import com.open.live.base.model.LivingUserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LivingAllManagerView {
    private AllManagerListAdapter allManagerAdapter;
    private RecyclerView recyclerView;
    private Context contxt;
    private LayoutInflater layoutInflater;
    private LivingCenterController mCenterController;

    /**
     * Each call inflates a new view, but all of them share the same adapter, so data set before or
     * after inflation shows up.
     */
    public View createView(){
        View inflate = layoutInflater.inflate(R.layout.layout_living_list, null);
        recyclerView = inflate.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(contxt));
        recyclerView.setAdapter(allManagerAdapter);
        return inflate;
    }

    public LivingAllManagerView(Context context, LivingCenterController controller) {
        this.contxt = context;
        layoutInflater = LayoutInflater.from(context);
        mCenterController = controller;
        allManagerAdapter = new AllManagerListAdapter(context,controller, false);
    }

    public void setAllManagerData(List<LivingUserInfo> allManagerList) {
        if (allManagerAdapter != null) {
            // Copied so the filtering below never changes the caller's list; allManagerList must
            // be non-null because addAll rejects null.
            ArrayList<LivingUserInfo> manageList = new ArrayList<>();
            //去除下线的助教
            manageList.addAll(allManagerList);
            removeOfflineManager(manageList);
            allManagerAdapter.refreshNewDataList(manageList, null);
        }
    }

    /**
     * 去除下线的助教
     * @param manageList
     */
    private void removeOfflineManager(List<LivingUserInfo> manageList) {
        if (manageList != null) {
            Iterator<LivingUserInfo> iterator = manageList.iterator();
            // Removes only users whose live role is "Assistant" and whom the presenter reports
            // offline; offline users in other roles stay. Example: offline assistant A, online
            // assistant B and offline user C leave [B, C]. Removing through the iterator avoids a
            // ConcurrentModificationException.
            while (iterator.hasNext()) {
                LivingUserInfo next = iterator.next();
                boolean onlineStatusbyId = mCenterController.getLiPresenter().getOnlineStatusbyId(next.getUserId());
                if (!onlineStatusbyId) {
                    if ("Assistant".equals(next.getLiveRole())) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * 更新数据,没有回调*/
    public void updateSourceData(){
        if (allManagerAdapter != null) {
            allManagerAdapter.refreshNewDataList(null, null);
        }
    }

    /**
     * 局部刷新
     * @param userInfo
     */
    public void updateSourceData(LivingUserInfo userInfo) {
        if (allManagerAdapter != null) {
            allManagerAdapter.updateSourceData(userInfo);
        }
    }

    /**
     * When isAdd is false, the row is refreshed only if userInfo's id matches an entry in
     * manageList, which must then be non-null; TextUtils.equals treats two null ids as equal.
     */
    public void updateSourceData(LivingUserInfo userInfo, boolean isAdd, List<LivingUserInfo> manageList) {
        if (isAdd) {
            updateSourceData(userInfo);
        } else {

            for (LivingUserInfo next : manageList) {
                if (TextUtils.equals(userInfo.getUserId(), next.getUserId())) {
                    allManagerAdapter.updateSourceData(userInfo);
                    break;
                }
            }

        }
    }
}
