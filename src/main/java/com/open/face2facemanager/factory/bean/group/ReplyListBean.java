package com.open.face2facemanager.factory.bean.group;

import com.face2facelibrary.factory.bean.OpenListBean;

/**
 * 回复本贴列表
 */
public class ReplyListBean extends OpenListBean<Reply> {
}
