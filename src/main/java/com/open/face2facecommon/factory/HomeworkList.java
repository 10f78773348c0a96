/*
 * Wraps one page of homework items in content, read through its only getter. content is null until
 * filled.
 */
package com.open.face2facecommon.factory;

import com.face2facelibrary.factory.bean.HomeworkBean;
import java.io.Serializable;
import java.util.List;

/** A page of homework submissions. */
public class HomeworkList implements Serializable {
    private List<HomeworkBean> content;

    public List<HomeworkBean> getContent() { return content; }
}
