/*
 * Carries a user's identity and total points, along with integralReasonVoList, which splits those
 * points by reason as IntegralGroupBean entries. This class only reads its fields and never fills
 * them.
 */
package com.open.face2facecommon.factory.integral;

import java.io.Serializable;
import java.util.List;

/** A user's points with their split by reason. */
public class IntegralGroupInfo implements Serializable {
    private long identification;
    private String name;
    private String avatar;
    private long integral;
    private List<IntegralGroupBean> integralReasonVoList;

    public long getIdentification() { return identification; }
    public String getName() { return name; }
    public String getAvatar() { return avatar; }
    public long getIntegral() { return integral; }
    public List<IntegralGroupBean> getIntegralReasonVoList() { return integralReasonVoList; }
}
