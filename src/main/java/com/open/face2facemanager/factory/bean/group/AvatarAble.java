package com.open.face2facemanager.factory.bean.group;

import java.util.List;

/**
 * 头像相关接口
 */
public interface AvatarAble {
    /**
     * 头像id
     *
     * @return
     */
    String getAvatarId();

    /**
     * 获取头像图片集合
     *
     * @return
     */
    List<String> getImageList();
}
