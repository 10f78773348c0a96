package com.open.face2facemanager.factory.bean;

/** An organisation or project: id, name and logo. */
public class OrgnizationBean {
    private long identification;
    private String name;
    private String logo;

    public long getIdentification() {
        return identification;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
