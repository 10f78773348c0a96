/*
 * List response type that fixes OpenListBean's element type to QuestionBean.
 */
package com.open.face2facemanager.factory.bean.question;

import com.face2facelibrary.factory.bean.OpenListBean;

public class QuestionListBean extends OpenListBean<QuestionBean> {
}
