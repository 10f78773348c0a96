package com.open.face2facemanager.factory.bean.group;

import com.face2facelibrary.factory.bean.OpenListBean;

/**
 * 二级评论
 */
public class Reply1ListBean extends OpenListBean<Reply1> {
}
