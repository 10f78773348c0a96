package com.face2facelibrary.factory.bean;

import java.io.Serializable;

/** A reviewer of homework with the number of reviews done and to do. */
public class HomeworkReviewUser implements Serializable {
    private long identification;
    private String name;
    private String miniAvatar;
    private int scoredCount;
    private int toScoreCount;

    public long getIdentification() {
        return identification;
    }

    public String getName() {
        return name;
    }

    public String getMiniAvatar() {
        return miniAvatar;
    }

    public int getScoredCount() {
        return scoredCount;
    }

    public int getToScoreCount() {
        return toScoreCount;
    }
}
