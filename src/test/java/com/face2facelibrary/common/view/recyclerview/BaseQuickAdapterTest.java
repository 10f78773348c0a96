/*
 * Drives an OnionRecycleAdapter through the positions it reports to a RecyclerView: two header
 * views share one header row, an empty view fills the list while the data is empty, and rows plus
 * a load-more container add a footer after them. The list passed to the constructor is filled only
 * later, so the assertions rely on the adapter reading that list as it changes. A real
 * RecyclerView is then measured and laid out so a bound holder can be clicked, showing that the
 * click listener gets the data index rather than the adapter position.
 */
package com.face2facelibrary.common.view.recyclerview;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.utils.OpenLoadMoreDefault;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseQuickAdapterTest {
    @Test
    public void headerEmptyViewFooterAndClickPositions() {
        Context ctx = RuntimeEnvironment.getApplication();
        List<String> data = new ArrayList<>();
        OnionRecycleAdapter<String> adapter = new OnionRecycleAdapter<>(android.R.layout.simple_list_item_1, data);
        adapter.setCallBack((h, s) -> h.setText(android.R.id.text1, s));
        adapter.setEmptyView(true, new View(ctx));
        adapter.addHeaderView(new TextView(ctx));
        adapter.addHeaderView(new TextView(ctx));

        // no data: the header row, then the empty view
        assertEquals(2, adapter.getHeaderViewsCount());
        // Two header views still count as one header row, so 1 header row plus 1 empty row gives
        // 2.
        assertEquals(2, adapter.getItemCount());
        assertEquals(BaseQuickAdapter.HEADER_VIEW, adapter.getItemViewType(0));
        assertEquals(BaseQuickAdapter.EMPTY_VIEW, adapter.getItemViewType(1));

        // with rows and a pager: header, rows, footer
        adapter.setLoadMoreContainer(new OpenLoadMoreDefault<>(ctx, data));
        data.addAll(Arrays.asList("a", "b", "c"));
        // With three rows the count is 1 header row + 3 rows + 1 footer = 5, and the first row
        // sits at position 1 with view type 0.
        assertEquals(5, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(1));
        assertEquals(BaseQuickAdapter.FOOTER_VIEW, adapter.getItemViewType(4));

        // a click on a row reports its index in the data
        final int[] clicked = {-1};
        adapter.setOnRecyclerViewItemClickListener((v, p) -> clicked[0] = p);
        androidx.recyclerview.widget.RecyclerView rv = new androidx.recyclerview.widget.RecyclerView(ctx);
        rv.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(ctx));
        rv.setAdapter(adapter);
        // Exact 480×2000 specs give the linear layout room to bind the rows; without measure and
        // layout, findViewHolderForAdapterPosition would find no holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        // Adapter position 3 minus the one header row is data index 2, which is why the text is
        // "c" and the reported click is 2.
        BaseViewHolder holder = (BaseViewHolder) rv.findViewHolderForAdapterPosition(3);
        assertEquals("c", ((TextView) holder.getView(android.R.id.text1)).getText().toString());
        holder.itemView.performClick();
        assertEquals(2, clicked[0]);

        // removing the headers shifts rows up
        adapter.remoteHeadView();
        // Without the header row the count is 3 rows plus the footer.
        assertEquals(0, adapter.getHeaderLayoutCount());
        assertEquals(4, adapter.getItemCount());
    }
}
