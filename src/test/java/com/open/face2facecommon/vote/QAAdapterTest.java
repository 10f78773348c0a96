/*
 * Tests the question adapter of a vote or quiz form. The test checks that an added header takes
 * position 0 and that binding an item shows the layout block for its question type. It also checks
 * that the insert and delete controls of a laid-out row act on the right question. A subclass
 * records every convert and sortConvert call into a shared list, so one assert checks which hooks
 * ran, for which question, and with which index.
 */
package com.open.face2facecommon.vote;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.open.face2facecommon.factory.qa.QuestionsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QAAdapterTest {
    /**
     * Collects the hook calls of every bind in this test, in call order.
     */
    private final List<String> bound = new ArrayList<>();

    private static QuestionsBean question(String type, String text) {
        QuestionsBean q = new QuestionsBean();
        q.setType(type);
        q.setQuestion(text);
        return q;
    }

    private QAAdapter adapter(Activity activity, List<QuestionsBean> list) {
        // Overrides only the two binding hooks, so the adapter's own view handling is what gets
        // tested.
        return new QAAdapter(list, activity) {
            @Override
            protected void convert(QAViewHolder holder, QuestionsBean bean) {
                bound.add("convert:" + bean.getQuestion());
            }

            @Override
            protected void sortConvert(QAViewHolder holder, QuestionsBean bean, int position) {
                bound.add("sort:" + bean.getQuestion() + "@" + position);
            }
        };
    }

    @Test
    public void headerComesFirstAndEachTypeShowsItsBlock() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<QuestionsBean> list = new ArrayList<>();
        list.add(question("SELECT", "a"));
        list.add(question("SORT", "b"));
        list.add(question("SUBJECTIVE", "c"));
        QAAdapter adapter = adapter(activity, list);
        // The header takes position 0, so the count is 3 questions plus 1 header, and an item at
        // adapter position p shows question p − 1.
        adapter.addHeaderView(new View(activity));
        assertEquals(4, adapter.getItemCount());
        assertEquals(QAAdapter.TYPE_HEADER, adapter.getItemViewType(0));
        assertEquals(QAAdapter.TYPE_ITEM, adapter.getItemViewType(1));

        FrameLayout parent = new FrameLayout(activity);
        // The holder is created and bound directly, without a RecyclerView, so no other positions
        // get bound and the recorded list holds only these two binds.
        QAAdapter.QAViewHolder sort = adapter.onCreateViewHolder(parent, QAAdapter.TYPE_ITEM);
        // Adapter position 2 minus the header gives list index 1, which is "b", a SORT question.
        // That is why sortConvert records @1 rather than @2.
        adapter.onBindViewHolder(sort, 2);
        assertEquals(View.VISIBLE, sort.stub_sort.getVisibility());
        assertEquals(View.GONE, sort.stub_cqa.getVisibility());
        QAAdapter.QAViewHolder text = adapter.onCreateViewHolder(parent, QAAdapter.TYPE_ITEM);
        // Position 3 maps to "c", a SUBJECTIVE question, which shows the stub_qa block.
        adapter.onBindViewHolder(text, 3);
        assertEquals(View.VISIBLE, text.stub_qa.getVisibility());
        // every question goes to convert; a sort question also to sortConvert with its list index
        assertEquals("[convert:b, sort:b@1, convert:c]", bound.toString());
    }

    @Test
    public void insertReportsTheRowIndexAndDeleteRemovesTheQuestion() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<QuestionsBean> list = new ArrayList<>();
        list.add(question("SELECT", "a"));
        list.add(question("SUBJECTIVE", "b"));
        QAAdapter adapter = adapter(activity, list);
        final List<Object> inserted = new ArrayList<>();
        // The insert action receives the index of the row whose insert control was tapped.
        adapter.setInsertAction(inserted::add);
        androidx.recyclerview.widget.RecyclerView rv = new androidx.recyclerview.widget.RecyclerView(activity);
        rv.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        // Laying out the RecyclerView creates the holders that the clicks below need.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);

        QAAdapter.QAViewHolder second = (QAAdapter.QAViewHolder) rv.findViewHolderForAdapterPosition(1);
        // Tapping insert on the second row reports 1, its index.
        second.insert_tv.performClick();
        assertEquals("[1]", inserted.toString());
        // Delete removes the question from the very list passed to the adapter, so the test's own
        // list drops to just "a".
        second.qa_delete_iv.performClick();
        assertEquals(1, list.size());
        assertEquals("a", list.get(0).getQuestion());
    }
}
