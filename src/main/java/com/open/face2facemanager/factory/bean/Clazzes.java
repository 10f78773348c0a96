/*
 * Wraps a public list of ClassEntity objects; null until assigned.
 */
package com.open.face2facemanager.factory.bean;

import com.face2facelibrary.factory.bean.ClassEntity;

import java.util.List;

public class Clazzes {
    public List<ClassEntity> clazzes;
}
