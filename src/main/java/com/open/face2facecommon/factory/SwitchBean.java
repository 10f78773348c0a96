/*
 * Holds the live switch as an int. toString prints it, for example SwitchBean{live=1}.
 */
package com.open.face2facecommon.factory;

import java.io.Serializable;

/** Feature switches. */
public class SwitchBean implements Serializable {
    private int live;

    public int getLive() { return live; }

    @Override
    public String toString() {
        return "SwitchBean{live=" + live + "}";
    }
}
