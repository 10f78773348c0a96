package com.face2facelibrary.base;

/** The setup and result steps a screen goes through. */
public interface BaseMethodImp<T> {
    void getIntentData();

    void initView();

    void addEvent();

    void onSucceed(T t);

    void onFailed();

    void setViewData(T t);

    void onEmptyView();
}
