/*
 * Serializable set of a group's editable values: id, name, slogan, class, logo and small logo.
 */
package com.open.face2facemanager.factory.bean.subgroup;

import java.io.Serializable;

public class ModifyGroupMsg implements Serializable {
    public String groupId;
    public String name;
    public String slogan;
    public long clazzId;
    public String logo;
    public String miniLogo;
}
