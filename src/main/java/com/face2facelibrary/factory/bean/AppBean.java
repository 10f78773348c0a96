package com.face2facelibrary.factory.bean;

import java.io.Serializable;

/** The app's install facts kept in preferences (shown as debug info). */
public class AppBean implements Serializable {
    public String versionName;
    public int versionCode;
    public String device;
    public String osVersion;

    @Override
    public String toString() {
        return "version " + versionName + " (" + versionCode + "), " + device + ", Android " + osVersion;
    }
}
