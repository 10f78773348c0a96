/*
 * Specializes the library's OpenListBean for ResourceBean items without adding members.
 */
package com.open.face2facemanager.factory.bean;

import com.face2facelibrary.factory.bean.OpenListBean;
import com.open.face2facecommon.factory.resource.ResourceBean;

public class ResourceList extends OpenListBean<ResourceBean> {
}
