/*
 * Plain holder pairing a help category name with its list of GuideBean articles; it has getters
 * only and no setters.
 */
package com.open.face2facemanager.factory.bean;

import java.util.List;

/** A category of help articles. */
public class HelpGuideBean {
    private String category;
    private List<GuideBean> items;

    public String getCategory() {
        return category;
    }

    public List<GuideBean> getItems() {
        return items;
    }
}
