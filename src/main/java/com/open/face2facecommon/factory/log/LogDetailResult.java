/*
 * Holds one submitted daily log for a list that mixes row kinds. Its itemType is set through
 * setItemType and returned as the row kind. getParseFirstImg pulls the first picture address out
 * of the HTML content and stores it in firstImg, so getFirstImg sees it afterwards.
 */
package com.open.face2facecommon.factory.log;

import com.face2facelibrary.common.view.recyclerview.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One submitted daily log: title, summary, first picture, author, expiry and shared flag. */
public class LogDetailResult implements Serializable, MultiItemEntity {
    /**
     * These are the two row kinds callers can pass to setItemType; itemType defaults to 0, which
     * is ITEM_TYPE_DEFAULT.
     */
    public static final int ITEM_TYPE_DEFAULT = 0;
    public static final int ITEM_TYPE_NODATE = 1;

    /**
     * Captures the quoted src of an img tag in any letter case. For an IMG tag written with
     * class="a" then SRC='b.png', group 1 is b.png; an unquoted src does not match.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']+)[\"']",
            Pattern.CASE_INSENSITIVE);

    private String identification;
    private String userId;
    private String miniAvatar;
    private String title;
    private String summary;
    /** The log's text as HTML. */
    private String content;
    private String commitTime;
    private String logDate;
    private int isExpire;
    private int pictureCount;
    private String firstImg;
    private int shared;
    private int itemType;

    /** Takes the first picture's address from the HTML content into firstImg and returns it. */
    public String getParseFirstImg() {
        // With null content or no match, firstImg keeps whatever it held before, so the method can
        // return an earlier or null value.
        if (content != null) {
            Matcher m = IMG_SRC.matcher(content);
            if (m.find()) {
                firstImg = m.group(1);
            }
        }
        return firstImg;
    }

    public String getIdentification() { return identification; }
    public String getUserId() { return userId; }
    public String getMiniAvatar() { return miniAvatar; }
    public String getTitle() { return title; }
    public String getSummary() { return summary; }
    public String getContent() { return content; }
    public String getCommitTime() { return commitTime; }
    public String getLogDate() { return logDate; }
    public int getIsExpire() { return isExpire; }
    public int getPictureCount() { return pictureCount; }
    public String getFirstImg() { return firstImg; }
    public int getShared() { return shared; }
    public void setShared(int shared) { this.shared = shared; }
    @Override
    public int getItemType() { return itemType; }
    public void setItemType(int itemType) { this.itemType = itemType; }
}
