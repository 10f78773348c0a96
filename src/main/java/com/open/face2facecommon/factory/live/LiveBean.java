package com.open.face2facecommon.factory.live;

import java.io.Serializable;

/** Live state of the home card. */
public class LiveBean implements Serializable {
    private int living;

    public int getLiving() { return living; }
}
