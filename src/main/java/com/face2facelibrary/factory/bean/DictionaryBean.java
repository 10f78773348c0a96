/*
 * Mutable holder of one dictionary code and its value. The setters accept anything, including
 * null, and nothing checks the pair.
 */
package com.face2facelibrary.factory.bean;

import java.io.Serializable;

/** A code/value pair of a server dictionary. */
public class DictionaryBean implements Serializable {
    private String code;
    private String value;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
