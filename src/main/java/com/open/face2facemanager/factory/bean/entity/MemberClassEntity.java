/*
 * Holds one organization record as public fields with no accessors or checks; unset strings read
 * null and unset numbers read 0.
 */
package com.open.face2facemanager.factory.bean.entity;

public class MemberClassEntity {
    /**
     * 创建时间
     */
    public String createDate;
    /**
     * 机构名称
     */
    public String name;
    /**
     * 说明
     */
    public String description;
    public long identification;
    /**
     * 机构id
     */
    public int organizationId;
    public long memberListVersion;
    public long orderList;


}
