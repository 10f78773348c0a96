/*
 * A subgroup in public fields: id, name, small logo, average integral kept as a string, its
 * students, and the leaderId of its leader.
 */
package com.open.face2facecommon.factory.subgroup;

import java.io.Serializable;
import java.util.List;

/** A subgroup of students with its leader. */
public class GroupItemBean implements Serializable {
    public String groupId;
    public String name;
    public String miniLogo;
    public String avgIntegral;
    public List<StudentsBean> students;
    public long leaderId;
    public String all;
}
