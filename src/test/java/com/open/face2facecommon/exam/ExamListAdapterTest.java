/*
 * Checks the text ExamListAdapter builds for a question. Choices are lettered and the correct ones
 * marked, and a subjective answer shows a grading prompt until a mark is set.
 */
package com.open.face2facecommon.exam;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.open.face2facecommon.factory.qa.QuestionsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExamListAdapterTest {

    @Test
    public void optionsMarkTheCorrectAnswers() {
        QuestionsBean q = new QuestionsBean();
        q.setType("SELECT");
        q.setSelections(Arrays.asList("北京", "上海"));
        q.setCorrectAnswers(Collections.singletonList(1));
        // Correct answers are option indices counted from 0, so 1 marks the second choice, B.
        assertEquals("A. 北京\nB. 上海（正确答案）", new ExamListAdapter().optionsText(q));
        assertEquals("SELECT", ExamListAdapter.Companion.getEXAM_TYPE_SELECT());
    }

    @Test
    public void aTextAnswerShowsItsMarkOnceReviewed() {
        QuestionsBean q = new QuestionsBean();
        q.setType("SUBJECTIVE");
        q.setScore(10);
        ExamListAdapter adapter = new ExamListAdapter();
        assertEquals("作答：\n未批阅，点击打分", adapter.answerText(q));
        q.setMark(7.5);
        // A mark of 7.5 is shown against the score of 10.
        assertEquals("作答：\n得分：7.5/10", adapter.answerText(q));
    }
}
