/*
 * Plain holder of six public int chart scores, each 0 until assigned.
 */
package com.open.face2facemanager.factory.bean;

public class ChartOverall {
    public int approve;
    public int active;
    public int participation;
    public int fluency;
    public int attend;
    public int total;
}
