/*
 * Holds one learning resource or folder: its name, type, link, content, file count, view counts,
 * learn time and its tie to a class. identification, name, linkUrl and clazzRefFlag have setters,
 * so those can be changed on a loaded bean; the rest are read-only.
 */
package com.open.face2facecommon.factory.resource;

import java.io.Serializable;

/** A learning resource or folder with its view statistics and class reference flags. */
public class ResourceBean implements Serializable {
    private long identification;
    private String name;
    private String type;
    private String linkUrl;
    private String content;
    private int fileCount;
    /**
     * viewCount and viewPeopleCount are independent ints; nothing here relates them.
     */
    private int viewCount;
    private int viewPeopleCount;
    /**
     * referenceResourceId, clazzId and clazzRefFlag are separate fields; setting clazzRefFlag does
     * not touch the other two.
     */
    private long referenceResourceId;
    private long clazzId;
    private int clazzRefFlag;
    private long learnTime;

    public long getIdentification() { return identification; }
    public void setIdentification(long identification) { this.identification = identification; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public String getLinkUrl() { return linkUrl; }
    public void setLinkUrl(String linkUrl) { this.linkUrl = linkUrl; }
    public String getContent() { return content; }
    public int getFileCount() { return fileCount; }
    public int getViewCount() { return viewCount; }
    public int getViewPeopleCount() { return viewPeopleCount; }
    public long getReferenceResourceId() { return referenceResourceId; }
    public long getClazzId() { return clazzId; }
    public int getClazzRefFlag() { return clazzRefFlag; }
    public void setClazzRefFlag(int clazzRefFlag) { this.clazzRefFlag = clazzRefFlag; }
    public long getLearnTime() { return learnTime; }
}
