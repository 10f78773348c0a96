/*
 * Page object behind the student tab. One AllStudentListAdapter lives as long as this object and
 * is attached to every list view that createView inflates, and the setter and update methods talk
 * only to that adapter.
 */
package com.open.live.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.open.live.R;
import com.open.live.adapter.AllStudentListAdapter;
import com.open.live.base.LivingCenterController;
import com.open.live.base.model.LivingUserInfo;

import java.util.List;

public class LivingAllStudentView {

    private AllStudentListAdapter allStudentAdapter;
    private LayoutInflater layoutInflater;
    private Context contxt;
    private RecyclerView recyclerView;

    /**
     * Makes a fresh view per call that shares the same adapter, so data set before inflation still
     * appears.
     */
    public View createView(){
         View inflate = layoutInflater.inflate(R.layout.layout_living_list, null);
        recyclerView = inflate.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(contxt));
        recyclerView.setAdapter(allStudentAdapter);
        return inflate;
    }

    public LivingAllStudentView(Context context, LivingCenterController controller) {
        layoutInflater = LayoutInflater.from(context);
        contxt = context;
        allStudentAdapter = new AllStudentListAdapter(context,controller);
    }

    /**
     * Unlike the manager page, the list goes to the adapter unfiltered.
     */
    public void setAllStudentData(List<LivingUserInfo> allStudentList) {
        if (allStudentAdapter != null){
            allStudentAdapter.refreshNewDataList(allStudentList, null);
        }
    }

    /**
     * 更新数据,没有回调*/
    public void updateSourceData() {
        // No new list is supplied; the adapter re-renders from what it already holds.
        if (allStudentAdapter != null){
            allStudentAdapter.refreshNewDataList(null, null);
        }
    }
    /**
     * 局部刷新
     * @param userInfo
     */
    public void updateSourceData(LivingUserInfo userInfo){
        if (allStudentAdapter != null){
            allStudentAdapter.updateSourceData(userInfo);
        }
    }

}
