/*
 * Walks OpenLoadMoreDefault through one paging session: first page, next page, failed retry, last
 * page and refresh. Each delivered page is appended to the list the pager was given, and the
 * pager's "page" entry holds the next page to ask for. The footer moves between states, and the
 * load-more handler counts requests. Each delivery is preceded by fixNumAndClear.
 */
package com.face2facelibrary.utils;

import static org.junit.Assert.*;

import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreDefaultFooterRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OpenLoadMoreDefaultTest {
    /**
     * Builds n consecutive numbers starting at from, so page(20, 20) holds 20 through 39 and rows
     * can be checked by index.
     */
    private static List<Integer> page(int from, int n) {
        List<Integer> l = new ArrayList<>();
        for (int i = 0; i < n; i++) l.add(from + i);
        return l;
    }

    @Test
    public void pagesThroughFirstNextLastAndFailedPage() {
        List<Integer> shown = new ArrayList<>();
        OpenLoadMoreDefault<Integer> pager = new OpenLoadMoreDefault<>(RuntimeEnvironment.getApplication(), shown);
        final int[] asked = {0};
        pager.setLoadMoreHandler(c -> asked[0]++);
        LoadMoreDefaultFooterRecyclerView footer = (LoadMoreDefaultFooterRecyclerView) pager.getFooterView();

        // first page: full, so the next request asks page 1
        assertEquals("0", pager.pagerAble.get("page"));
        pager.fixNumAndClear();
        pager.loadMoreFinish(page(0, 20));
        assertEquals(20, shown.size());
        // A 20-row page counts as full, so the page number becomes 1 and the next request asks for
        // page 1.
        assertEquals(1, pager.getPageNum());
        assertEquals("1", pager.pagerAble.get("page"));

        // reaching the footer asks once for the next page, not again while it loads
        pager.onLoading();
        pager.onLoading();
        // The second onLoading comes while the first request is pending, so the handler ran only
        // once.
        assertEquals(1, asked[0]);

        // that page fails: the footer offers a retry of the same page
        pager.loadMoreError();
        assertEquals(LoadMoreDefaultFooterRecyclerView.FAILED, footer.getState());
        // The failed page is not advanced, so the retry from clicking the footer asks for page 1
        // again and counts a second request.
        assertEquals("1", pager.pagerAble.get("page"));
        footer.performClick();
        assertEquals(2, asked[0]);

        // next page arrives
        pager.fixNumAndClear();
        pager.loadMoreFinish(page(20, 20));
        assertEquals(40, shown.size());
        // Rows are appended, not replaced, so index 39 holds 39.
        assertEquals(Integer.valueOf(39), shown.get(39));
        assertEquals("2", pager.pagerAble.get("page"));

        // last (short) page ends the paging
        pager.onLoading();
        pager.fixNumAndClear();
        pager.loadMoreFinish(page(40, 5));
        assertEquals(45, shown.size());
        // 5 rows fall short of 20, so the page number stays 2 and the footer shows no more. The
        // onLoading before it was the third request, and the one after NO_MORE adds none.
        assertEquals(2, pager.getPageNum());
        assertEquals(LoadMoreDefaultFooterRecyclerView.NO_MORE, footer.getState());
        pager.onLoading();
        assertEquals(3, asked[0]);

        // refresh: the first page replaces every row
        pager.refresh();
        pager.fixNumAndClear();
        pager.loadMoreFinish(page(100, 3));
        assertEquals(page(100, 3), shown);
        // After refresh the 3 rows replace all 45, and a short first page leaves the page number
        // at 0.
        assertEquals(0, pager.getPageNum());
    }
}
