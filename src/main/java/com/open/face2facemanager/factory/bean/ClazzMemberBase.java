/*
 * Groups one class entity with two member lists, project admins and users, which share the
 * ClazzMemberEntity type.
 */
package com.open.face2facemanager.factory.bean;

import com.face2facelibrary.factory.bean.ClazzMemberEntity;
import com.open.face2facemanager.factory.bean.entity.MemberClassEntity;

import java.util.List;

public class ClazzMemberBase {
    public MemberClassEntity clazz;
    public List<ClazzMemberEntity> projectAdmins;
    public List<ClazzMemberEntity> users;
}
