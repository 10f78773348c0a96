/*
 * Extends Model<String> with public resource id, name, status and type fields.
 */
package com.open.face2facemanager.factory.bean;

public class ResPEInfo extends Model<String> {
    public int jResId;
    public String jResName;
    public int jResStatus;
    public String jResType;
}
