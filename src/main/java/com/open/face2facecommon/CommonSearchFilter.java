/*
 * Subclasses give the match rule and receive the kept items. Callers load items with
 * setDataSource, then start a search with Android's Filter.filter, which runs performFiltering on
 * a worker thread and publishResults on the main thread. publishResults also stores the trimmed
 * keyword, so formatByKeyword highlights whatever the last published search was.
 */
package com.open.face2facecommon;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword search over a list: keeps the items accept() takes (all of them for an empty keyword),
 * shows the no-data view when none is left, and hands the result to filterResult().
 */
public abstract class CommonSearchFilter<T> extends Filter {
    /**
     * Colour of the spans that formatByKeyword puts over each match.
     */
    static final int KEYWORD_COLOR = Color.parseColor("#FF6A3D");

    private final View noDataView;
    private final TextView noDataText;
    /**
     * performFiltering reads this list on the filter's worker thread, so setDataSource swaps it
     * through a volatile field.
     */
    private volatile List<T> dataSource = new ArrayList<>();
    private volatile String keyword = "";

    public CommonSearchFilter(View noDataView, TextView noDataText) {
        this.noDataView = noDataView;
        this.noDataText = noDataText;
    }

    public abstract boolean accept(String keyStr, T bean);

    public abstract void filterResult(List<T> resultList, String keyWord);

    public void setDataSource(List<T> dataSource) {
        // Copies the list, so later edits by the caller can't change a search that is running;
        // null becomes an empty list, which gives an empty result.
        this.dataSource = dataSource == null ? new ArrayList<T>() : new ArrayList<>(dataSource);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        String key = constraint == null ? "" : constraint.toString().trim();
        List<T> result = new ArrayList<>();
        for (T bean : dataSource) {
            // An empty keyword keeps every item, null ones too; otherwise null items are dropped
            // before accept sees them. E.g. the keyword "  " trims to "" and returns the whole
            // list.
            if (key.isEmpty() || (bean != null && accept(key, bean))) {
                result.add(bean);
            }
        }
        FilterResults results = new FilterResults();
        results.values = result;
        results.count = result.size();
        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        keyword = constraint == null ? "" : constraint.toString().trim();
        // A missing result counts as empty, so the no-data view is shown instead of a cast
        // failing.
        List<T> result = results == null || results.values == null ? new ArrayList<T>() : (List<T>) results.values;
        if (noDataView != null) {
            noDataView.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
        }
        if (noDataText != null && result.isEmpty()) {
            // The message depends on whether a keyword was typed: a fixed text for an empty list,
            // or one that quotes the keyword.
            noDataText.setText(keyword.isEmpty() ? "暂无数据" : "没有找到“" + keyword + "”相关结果");
        }
        filterResult(result, keyword);
    }

    /** The text with each occurrence of the current keyword coloured. */
    public CharSequence formatByKeyword(String text) {
        if (text == null) return "";
        String key = keyword;
        if (TextUtils.isEmpty(key)) return text;
        SpannableString span = new SpannableString(text);
        int from = text.indexOf(key);
        while (from >= 0) {
            span.setSpan(new ForegroundColorSpan(KEYWORD_COLOR), from, from + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes at the end of each match, so matches never overlap and matching
            // is case-sensitive: with text "aaaa" and key "aa", the spans are 0-2 and 2-4, then
            // indexOf returns -1.
            from = text.indexOf(key, from + key.length());
        }
        return span;
    }
}
