/*
 * Wraps one page of daily logs as a read-only content list of LogDetailResult rows.
 */
package com.open.face2facecommon.factory.log;

import java.io.Serializable;
import java.util.List;

/** A page of daily logs. */
public class MyLogBeanList implements Serializable {
    private List<LogDetailResult> content;

    public List<LogDetailResult> getContent() { return content; }
}
