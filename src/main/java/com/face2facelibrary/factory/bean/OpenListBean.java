package com.face2facelibrary.factory.bean;

import java.io.Serializable;
import java.util.List;

/** One page of a list (subclasses add the page facts they need). */
public class OpenListBean<T> implements Serializable {
    private List<T> content;

    public List<T> getContent() {
        return content;
    }
}
