/*
 * Carries a class count in one public int, which is 0 until assigned.
 */
package com.open.face2facemanager.factory.bean;

public class EventBusClassCount {

    /**
     * 消息
     * 班级数量
     */
    public int classCount;
}
