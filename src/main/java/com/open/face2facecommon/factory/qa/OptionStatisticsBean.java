/*
 * Holds one option's label, text, score and answer counts for a question.
 */
package com.open.face2facecommon.factory.qa;

import java.io.Serializable;

/** One option of a question with its answer statistics. */
public class OptionStatisticsBean implements Serializable {
    private String order;
    /**
     * index can be set but has no getter, so nothing in this class exposes it.
     */
    private int index;
    private String optionContent;
    private double score;
    private int selectedCounts;
    private int selected;
    /**
     * isAnswer is an Integer, so null (not set) is distinct from 0; unboxing it into an int while
     * it is null throws NullPointerException.
     */
    private Integer isAnswer;

    public String getOrder() { return order; }
    public void setOrder(String order) { this.order = order; }
    public void setIndex(int index) { this.index = index; }
    public String getOptionContent() { return optionContent; }
    public void setOptionContent(String optionContent) { this.optionContent = optionContent; }
    public double getScore() { return score; }
    public int getSelectedCounts() { return selectedCounts; }
    public int getSelected() { return selected; }
    public void setSelected(int selected) { this.selected = selected; }
    public Integer getIsAnswer() { return isAnswer; }
    public void setIsAnswer(Integer isAnswer) { this.isAnswer = isAnswer; }
}
