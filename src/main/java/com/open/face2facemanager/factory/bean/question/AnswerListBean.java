/*
 * List response type that fixes OpenListBean's element type to QuestionAnswerBean.
 */
package com.open.face2facemanager.factory.bean.question;

import com.face2facelibrary.factory.bean.OpenListBean;

public class AnswerListBean extends OpenListBean<QuestionAnswerBean> {
}
