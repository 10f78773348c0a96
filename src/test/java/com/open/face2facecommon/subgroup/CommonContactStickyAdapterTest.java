/*
 * Tests the filter of the sticky contact adapter. Each filter pass replaces the adapter's data
 * with the names that match, reports the matches to the action, and shows the no-data view only
 * when nothing matches. Filtering runs off the main thread, so each query is followed by
 * waitForFilter before the asserts read the data.
 */
package com.open.face2facecommon.subgroup;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;

import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonContactStickyAdapterTest {

    private static GroupItemBean group(String name) {
        GroupItemBean g = new GroupItemBean();
        g.name = name;
        return g;
    }

    @Test
    public void filteringKeepsMatchingNamesAndShowsTheNoDataViewWhenNoneMatch() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<GroupItemBean> all = new ArrayList<>();
        all.add(group("一组"));
        all.add(group("二组"));
        all.add(group("Alpha"));
        // convert is empty because only filtering is tested; the platform's simple list layout is
        // enough to build the adapter.
        CommonContactStickyAdapter<GroupItemBean> adapter = new CommonContactStickyAdapter<GroupItemBean>(all, android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(BaseViewHolder helper, GroupItemBean item) {
            }
        };
        LinearLayout noData = new LinearLayout(activity);
        final List<Integer> reported = new ArrayList<>();
        // The action receives the filtered list on each pass; recording its size gives one number
        // per query.
        adapter.setAction(list -> reported.add(list.size()));
        // Hands the adapter the full list together with the view it shows or hides by match count.
        adapter.setContactEntityList(all, noData);

        adapter.getFilter().filter("组");
        waitForFilter();
        assertEquals(2, adapter.getData().size());
        assertEquals(View.GONE, noData.getVisibility());

        // "alp" matches "Alpha", so the match ignores case.
        adapter.getFilter().filter("alp");
        waitForFilter();
        assertEquals("Alpha", adapter.getData().get(0).name);

        // No name contains "三", so the data empties and the no-data view becomes visible.
        adapter.getFilter().filter("三");
        waitForFilter();
        assertEquals(0, adapter.getData().size());
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals("[2, 1, 0]", reported.toString());
        // The list passed in still holds three groups, so filtering never shrinks the caller's
        // list.
        assertEquals(3, all.size());
    }

    /** Filter works on its own thread and publishes on the main looper. */
    static void waitForFilter() throws InterruptedException {
        // Waits a fixed 50 rounds of 20 ms each, about one second, instead of checking a
        // condition. The main looper is drained on every round, so a result published late is
        // still delivered.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
