package com.open.face2facecommon.factory.log;

import java.io.Serializable;

/** One outline entry of a daily-log task. */
public class LogBean implements Serializable {
    private String content;

    public String getContent() { return content; }
}
