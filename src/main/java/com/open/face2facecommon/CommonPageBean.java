package com.open.face2facecommon;

import java.io.Serializable;
import java.util.List;

/** One page of a paged list. */
public class CommonPageBean<T> implements Serializable {
    private List<T> content;

    public List<T> getContent() { return content; }
}
