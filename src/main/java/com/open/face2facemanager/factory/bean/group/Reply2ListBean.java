package com.open.face2facemanager.factory.bean.group;

import com.face2facelibrary.factory.bean.OpenListBean;

/**
 * 回复列表
 */
public class Reply2ListBean extends OpenListBean<Reply2> {
}
