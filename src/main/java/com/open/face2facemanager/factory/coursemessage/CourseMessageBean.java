/*
 * List response type that fixes OpenListBean's element type to CourseMessage.
 */
package com.open.face2facemanager.factory.coursemessage;

import com.face2facelibrary.factory.bean.OpenListBean;

public class CourseMessageBean extends OpenListBean<CourseMessage> {
}
