/*
 * Serializable holder for one manage item: a name, two int resource ids (a normal one and a gray
 * one) and a customized flag. Each value is a public field that also has a matching getter and
 * setter.
 */
package com.open.face2facemanager.business.classreport.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
 * removing a field changes it.
 */
@SuppressWarnings("serial")
public class ManageItem
        implements Serializable
{
    public String name;
    public int normalResourceId;
    public int grayResourceId;
    public boolean isCustomized;

    public ManageItem(String name, int normalResourceId, int grayResourceId, boolean isCustomized)
    {
        this.name = name;
        this.normalResourceId = normalResourceId;
        this.grayResourceId = grayResourceId;
        this.isCustomized = isCustomized;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getNormalResourceId()
    {
        return normalResourceId;
    }

    public void setNormalResourceId(int normalResourceId)
    {
        this.normalResourceId = normalResourceId;
    }

    public int getGrayResourceId()
    {
        return grayResourceId;
    }

    public void setGrayResourceId(int grayResourceId)
    {
        this.grayResourceId = grayResourceId;
    }

    public boolean isCustomized()
    {
        return isCustomized;
    }

    public void setCustomized(boolean customized)
    {
        isCustomized = customized;
    }
}
