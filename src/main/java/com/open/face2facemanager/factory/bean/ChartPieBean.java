/*
 * One pie slice, a name and a count; both constructors leave count at 0.
 */
package com.open.face2facemanager.factory.bean;

public class ChartPieBean {
    public String name;
    public int count;

    public ChartPieBean() {
    }

    public ChartPieBean(String name) {
        this.name = name;
    }
}
