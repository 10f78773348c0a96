/*
 * Holds the free-text option's label, how many chose it, and the keywords and answers given, all
 * read-only.
 */
package com.open.face2facecommon.factory.qa;

import java.io.Serializable;
import java.util.List;

/** Statistics of a question's free-text "other" option. */
public class OtherBean implements Serializable {
    private String otherSelection;
    private int selectedCounts;
    private List<String> keywords;
    private List<String> answers;

    public String getOtherSelection() { return otherSelection; }
    public int getSelectedCounts() { return selectedCounts; }
    public List<String> getKeywords() { return keywords; }
    public List<String> getAnswers() { return answers; }

    @Override
    public String toString() {
        // Prints only the label and count; keywords and answers are left out.
        return "OtherBean{otherSelection=" + otherSelection + ", selectedCounts=" + selectedCounts + "}";
    }
}
