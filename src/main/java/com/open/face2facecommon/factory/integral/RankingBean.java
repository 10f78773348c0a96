/*
 * Holds one read-only ranking row. rank is a String, so comparing ranks as text would put "10"
 * before "2" unless they are parsed first.
 */
package com.open.face2facecommon.factory.integral;

import java.io.Serializable;

/** A member's row in the points ranking. */
public class RankingBean implements Serializable {
    private long identification;
    private String name;
    private String rank;
    private String avatar;
    private long integral;

    public long getIdentification() { return identification; }
    public String getName() { return name; }
    public String getRank() { return rank; }
    public String getAvatar() { return avatar; }
    public long getIntegral() { return integral; }
}
