/*
 * Binds OpenListBean's item type to SignResponse sign-in tasks, adding nothing else.
 */
package com.open.face2facemanager.factory.bean.sign;

import com.face2facelibrary.factory.bean.OpenListBean;

public class SignTaskList extends OpenListBean<SignResponse> {

}
