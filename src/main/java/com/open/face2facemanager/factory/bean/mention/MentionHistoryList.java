/*
 * List response type that fixes OpenListBean's element type to MentionBean.
 */
package com.open.face2facemanager.factory.bean.mention;

import com.face2facelibrary.factory.bean.OpenListBean;

public class MentionHistoryList extends OpenListBean<MentionBean> {


}
