/*
 * Pairs a title with an int value; the only constructor requires both.
 */
package com.open.face2facemanager.factory.bean;

public class RadarBottomBean {
    public String title;
    public int value;

    public RadarBottomBean(String title, int value) {
        this.title = title;
        this.value = value;
    }
}
