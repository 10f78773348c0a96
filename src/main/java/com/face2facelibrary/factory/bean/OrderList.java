package com.face2facelibrary.factory.bean;

/** Items that carry their own sort key. */
public interface OrderList {
    long getOrderList();
}
