/*
 * Holds a list of integer discussion counts for charting; null until assigned.
 */
package com.open.face2facemanager.factory.bean;

import java.util.List;

public class ChartDiscussBean {
    public List<Integer> count;
}
