package com.open.face2facecommon.factory.live;

import java.io.Serializable;

/** Whether the class is live now (result 1). */
public class LivingBean implements Serializable {
    private int result;

    public int getResult() { return result; }

    @Override
    public String toString() {
        return "LivingBean{result=" + result + "}";
    }
}
