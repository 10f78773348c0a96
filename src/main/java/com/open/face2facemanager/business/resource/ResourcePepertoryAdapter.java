/*
 * Shows resource-library entries in a list and filters them by a name keyword.
 * setContactEntityList stores the full data set and the empty-state view, and getFilter hands that
 * set to a reusable Filter whose results replace the displayed rows and toggle the empty-state
 * view. The last keyword searched is kept in a shared field so that convert can color the matching
 * part of each title. Each row's add button reports its adapter position to an
 * OnAdapterAddListener, and row 0's button is remembered as the anchor for a one-off guide popup.
 */
package com.open.face2facemanager.business.resource;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.utils.TongjiUtil;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facecommon.utils.ResourceShareHelper;
import com.open.face2facemanager.R;
import com.open.face2facemanager.utils.PopWindowUtil;

import java.util.ArrayList;
import java.util.List;

public class ResourcePepertoryAdapter
        extends BaseQuickAdapter<ResourceBean> implements Filterable {
    private ResourceShareHelper resourceShareHelper;
    /**
     * Holds the last non-empty filter keyword. The filter's background work writes it and convert
     * reads it to highlight titles; an empty value means no highlight.
     */
    private String keyWrold = "";
    private LinearLayout no_data_view;
    private ContactFilter filter;
    private Context mContext;
    private List<ResourceBean> sourceContactList;
    private ImageView addViewBtn;
    private PopWindowUtil popWindowUtil;


    public ResourcePepertoryAdapter(Context context) {
        super(R.layout.item_resource_repertory, null);
        this.mContext = context;
        resourceShareHelper = new ResourceShareHelper();
    }


    public void setPopWindowUtil(PopWindowUtil popWindowUtil) {
        this.popWindowUtil = popWindowUtil;
    }

    public void setOnAddClickListener(OnAdapterAddListener onAdapterAddListener) {
        this.onAdapterAddListener=onAdapterAddListener;
    }

    private OnAdapterAddListener onAdapterAddListener;

    /**
     * Shows the guide popup anchored at the first row's add button after 200 ms, giving the list
     * time to bind row 0, then drops the popup helper so the guide appears once. setPopWindowUtil
     * must be called first, and nothing is shown if row 0 was never bound.
     */
    public  void showGuidView(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (addViewBtn!=null){
                    popWindowUtil.showPop(addViewBtn);
                    popWindowUtil = null;
                }
            }
        },200);

    }
    @Override
    protected void convert(BaseViewHolder helper, ResourceBean resourceContent) {
        ImageView addBtn = helper.getView(R.id.resource_add);

        // The button is only captured while a guide is pending, which gives showGuidView its
        // anchor.
        if(popWindowUtil!=null&&helper.getAdapterPosition()==0){
            addViewBtn=addBtn;
        }

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onAdapterAddListener!=null){
                    // The position is read at click time rather than bind time, so it stays
                    // correct after items move.
                    onAdapterAddListener.onAddClickListener(helper.getAdapterPosition());
                }
                TongjiUtil.tongJiOnEvent(mContext,"id_resourcelibrary_sdd");
            }
        });
        // Flag 1, which the activity sets after a successful add, selects the "added" icon; any
        // other value shows the plain add icon.
        if(resourceContent.getClazzRefFlag()==1){
            addBtn.setImageResource(R.mipmap.icon_resourcestock_addover);
        }else{
            addBtn.setImageResource(R.mipmap.icon_resourcestock_add);
        }
        String resType = resourceContent.getType();
        String resName = resourceContent.getName();
        helper.setText(R.id.resource_title, resName);
        ImageView imgView = helper.getView(R.id.resource_icon);
        imgView.setImageResource(resourceShareHelper.getResourceType(resType));


        TextView textView = helper.getView(R.id.resource_count);

        // Only folders show a count; for example, a folder with 3 files reads "3个文件".
        if ("FOLDER".equals(resType)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(resourceContent.getFileCount() + "个文件");
        } else {
            textView.setVisibility(View.GONE);
        }


        // Only the first occurrence is colored: for the title "abcab" and the keyword "ab", the
        // span covers indices 0 to 2.
        if(!TextUtils.isEmpty(keyWrold)&&!TextUtils.isEmpty(resName)&&resName.indexOf(keyWrold)!=-1){
            SpannableStringBuilder nightTemp1SS = new SpannableStringBuilder(resName);
            nightTemp1SS.setSpan(new ForegroundColorSpan(Color.parseColor("#fe7d22")),  resName.indexOf(keyWrold),resName.indexOf(keyWrold)+keyWrold.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            helper.setText(R.id.resource_title, nightTemp1SS);
        }

    }

    /**
     * Replaces the shown rows and the search base in one step. no_data_view may be null, in which
     * case filtering leaves the empty state untouched.
     */
    public void setContactEntityList(List<ResourceBean> contactEntityList, LinearLayout no_data_view) {
        setAllNewData(contactEntityList);
        // The filter searches whatever sourceContactList holds when getFilter is called.
        sourceContactList = getData();
        this.no_data_view = no_data_view;
    }

    public interface OnAdapterAddListener{
        void onAddClickListener(int position);
    }
    @Override
    public Filter getFilter() {
        // Created lazily and reused, so setContactEntityList must run before the first search.
        // Later data sets are handed to the existing filter here.
        if (filter == null) {
            filter = new ContactFilter(sourceContactList);
        }
        filter.mOriginalValues = sourceContactList;

        return filter;
    }

    private class ContactFilter extends Filter {

        /**
         * The full set searched on each call, never narrowed by earlier searches.
         */
        List<ResourceBean> mOriginalValues;

        public ContactFilter(List<ResourceBean> mArrayList) {
            mOriginalValues = mArrayList;
        }

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            String keyWord = prefix.toString();

            FilterResults results = new FilterResults();

            // An empty keyword clears the highlight and returns the whole set. Otherwise a
            // case-sensitive substring match on the name keeps entries, and entries with no name
            // are skipped.
            if (keyWord == null || keyWord.length() == 0) {
                keyWrold = "";
                results.values = mOriginalValues;
                results.count = mOriginalValues.size();
            } else {
                keyWrold = keyWord;
                ArrayList<ResourceBean> filterList = new ArrayList<>();
                for (int i = 0; i < mOriginalValues.size(); i++) {
                    if (TextUtils.isEmpty(mOriginalValues.get(i).getName())) continue;
                    if (mOriginalValues.get(i).getName().contains(keyWrold)) {
                        filterList.add(mOriginalValues.get(i));
                    }
                }
                results.values = filterList;
                results.count = filterList.size();
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            List<ResourceBean> resultsList = (List<ResourceBean>) results.values;
            // An empty result still swaps in a fresh empty list so the old rows disappear, and it
            // shows the empty-state view.
            if (resultsList == null || resultsList.isEmpty()) {
                List<ResourceBean> mArrayList = new ArrayList<>();
                setNewData(mArrayList);
                if(no_data_view!=null)no_data_view.setVisibility(View.VISIBLE);
            } else {
                setNewData(resultsList);
                if(no_data_view!=null)no_data_view.setVisibility(View.GONE);
            }

        }

    }
}
