/*
 * Holds one question: its type, text, required flag, choices, optional other choice, word limit,
 * score, explanation and correct answers, plus a given answer and mark. For results it also holds
 * the answers, keywords, per-option statistics and other-option statistics. Setters cover the
 * fields a question is built from and answered with, while judge and the statistics are read-only.
 */
package com.open.face2facecommon.factory.qa;

import java.io.Serializable;
import java.util.List;

/** One question: type, text, options, score, answers and statistics. */
public class QuestionsBean implements Serializable {
    private String type;
    private String question;
    private int required;
    private List<String> selections;
    /**
     * mostCheckedSize is an Integer, so null is distinct from 0, and unboxing a null throws.
     */
    private Integer mostCheckedSize;
    private String otherSelection;
    /**
     * wordsLimit has a setter but no getter, so nothing in this class exposes it.
     */
    private int wordsLimit;
    private double score;
    private String explain;
    private List<Integer> correctAnswers;
    private String answerStr;
    /**
     * mark is a nullable Double kept apart from the primitive score, which always has a value and
     * is 0.0 by default.
     */
    private Double mark;
    private int judge;
    private List<String> answers;
    private List<String> keywords;
    private List<OptionStatisticsBean> optionStatistics;
    private OtherBean otherSelectionStatistics;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getQuestion() { return question; }
    public void setQuestion(String question) { this.question = question; }
    public int getRequired() { return required; }
    public void setRequired(int required) { this.required = required; }
    public List<String> getSelections() { return selections; }
    public void setSelections(List<String> selections) { this.selections = selections; }
    public Integer getMostCheckedSize() { return mostCheckedSize; }
    public void setMostCheckedSize(Integer mostCheckedSize) { this.mostCheckedSize = mostCheckedSize; }
    public String getOtherSelection() { return otherSelection; }
    public void setOtherSelection(String otherSelection) { this.otherSelection = otherSelection; }
    public void setWordsLimit(int wordsLimit) { this.wordsLimit = wordsLimit; }
    public double getScore() { return score; }
    public void setScore(double score) { this.score = score; }
    public String getExplain() { return explain; }
    public void setExplain(String explain) { this.explain = explain; }
    public List<Integer> getCorrectAnswers() { return correctAnswers; }
    public void setCorrectAnswers(List<Integer> correctAnswers) { this.correctAnswers = correctAnswers; }
    public String getAnswerStr() { return answerStr; }
    public void setAnswerStr(String answerStr) { this.answerStr = answerStr; }
    public Double getMark() { return mark; }
    public void setMark(Double mark) { this.mark = mark; }
    public int getJudge() { return judge; }
    public List<String> getAnswers() { return answers; }
    public List<String> getKeywords() { return keywords; }
    public List<OptionStatisticsBean> getOptionStatistics() { return optionStatistics; }
    public OtherBean getOtherSelectionStatistics() { return otherSelectionStatistics; }

    @Override
    public String toString() {
        // Prints type, question and selections, using the list's own toString (for example
        // selections=[A, B]). A null list prints as null, and answers and statistics are left out.
        return "QuestionsBean{type=" + type + ", question=" + question + ", selections=" + selections + "}";
    }
}
