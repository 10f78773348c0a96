package com.open.face2facemanager.helpers;

import android.content.SharedPreferences;

import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.factory.bean.OrderList;
import com.open.face2facemanager.factory.bean.group.BroadSpeakListBean;

/**
 * Remembers, per key, the largest orderList of the items seen so far (kept across runs), so a
 * request can ask only for items newer than that.
 */
public class OrderListHelper {
    private final String key;

    public OrderListHelper(String key) {
        this.key = "orderList_" + key;
    }

    private SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences("order_list", 0);
    }

    public long getMaxOrderList() {
        return sp().getLong(key, 0);
    }

    public void updateMaxOrderList(BroadSpeakListBean listBean) {
        if (listBean == null || listBean.getContent() == null) {
            return;
        }
        long max = getMaxOrderList();
        for (Object item : listBean.getContent()) {
            if (item instanceof OrderList) {
                max = Math.max(max, ((OrderList) item).getOrderList());
            }
        }
        sp().edit().putLong(key, max).apply();
    }
}
