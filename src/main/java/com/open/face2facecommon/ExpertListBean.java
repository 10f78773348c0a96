/*
 * Payload of getExpertList: the experts in content, which may be null.
 */
package com.open.face2facecommon;

import java.io.Serializable;
import java.util.List;

/** A page of experts. */
public class ExpertListBean implements Serializable {
    private List<ExpertBean> content;

    public List<ExpertBean> getContent() { return content; }
}
