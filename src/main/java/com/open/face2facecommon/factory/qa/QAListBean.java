package com.open.face2facecommon.factory.qa;

import java.io.Serializable;
import java.util.List;

/** A page of questionnaires or votes. */
public class QAListBean implements Serializable {
    private List<QABean> content;

    public List<QABean> getContent() { return content; }
}
