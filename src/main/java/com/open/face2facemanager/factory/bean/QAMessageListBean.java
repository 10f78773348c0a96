/*
 * Specializes the library's OpenListBean for QAMessage items and adds nothing.
 */
package com.open.face2facemanager.factory.bean;

import com.face2facelibrary.factory.bean.OpenListBean;

public class QAMessageListBean extends OpenListBean<QAMessage> {
}
