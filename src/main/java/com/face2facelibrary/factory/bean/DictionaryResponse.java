/*
 * Wraps the dictionary's entries in one public list so they serialize together.
 */
package com.face2facelibrary.factory.bean;

import java.io.Serializable;
import java.util.List;

/** A stored dictionary. */
public class DictionaryResponse implements Serializable {
    public List<DictionaryBean> dictionaryBeanList;
}
