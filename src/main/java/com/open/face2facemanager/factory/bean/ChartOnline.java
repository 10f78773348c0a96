/*
 * Holds an online total plus a list of integer counts.
 */
package com.open.face2facemanager.factory.bean;

import java.util.List;

public class ChartOnline {
    public int total;
    public List<Integer> count;
}
