/*
 * Checks CommonSearchFilter through a subclass whose accept is a substring match and whose
 * filterResult copies out the list and keyword. The result reaches filterResult only after the
 * paused main looper runs its queued work, so runFilter polls for it. The test covers keyword
 * trimming, the no-data view and its text, and the highlight span.
 */
package com.open.face2facecommon;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestCommonApp.class)
public class CommonSearchFilterTest {
    /**
     * Null marks a result not yet delivered; runFilter clears it before each search.
     */
    private List<String> result;
    private String resultKey;

    private class NameFilter extends CommonSearchFilter<String> {
        NameFilter(View noData, TextView noDataText) {
            super(noData, noDataText);
        }

        @Override
        public boolean accept(String keyStr, String bean) {
            return bean.contains(keyStr);
        }

        @Override
        public void filterResult(List<String> resultList, String keyWord) {
            result = new ArrayList<>(resultList);
            resultKey = keyWord;
        }
    }

    private void runFilter(CommonSearchFilter<String> filter, String key) throws InterruptedException {
        result = null;
        filter.filter(key);
        // Up to 200 rounds of 10 ms, about 2 s, each idling the main looper so a posted result can
        // arrive.
        for (int i = 0; i < 200 && result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void keepsMatchesShowsNoDataAndHighlightsTheKeyword() throws Exception {
        View noData = new View(RuntimeEnvironment.getApplication());
        TextView noDataText = new TextView(RuntimeEnvironment.getApplication());
        NameFilter filter = new NameFilter(noData, noDataText);
        filter.setDataSource(Arrays.asList("张三", "李四", "张小三"));

        runFilter(filter, " 三 ");
        assertEquals(Arrays.asList("张三", "张小三"), result);
        // The spaces around the keyword are trimmed before matching, and two of the three names
        // contain it.
        assertEquals("三", resultKey);
        assertEquals(View.GONE, noData.getVisibility());
        Spanned marked = (Spanned) filter.formatByKeyword("张小三");
        ForegroundColorSpan[] spans = marked.getSpans(0, marked.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // There is one span, starting at offset 2, where the keyword sits in the name.
        assertEquals(2, marked.getSpanStart(spans[0]));

        runFilter(filter, "王");
        assertEquals(0, result.size());
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals("没有找到“王”相关结果", noDataText.getText().toString());

        runFilter(filter, "");
        // An empty keyword returns the whole source list.
        assertEquals(3, result.size());
    }
}
