package com.open.face2facecommon.factory.integral;

import java.io.Serializable;

/** One point rule: what earns how much, and how often. */
public class TaskBean implements Serializable {
    public String name;
    public String limitType;
    public String limitWay;
    public int limits;
    public long rewards;
}
