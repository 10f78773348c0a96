/*
 * Shows one statistics row per class, with online rate, online and total students, and discussion
 * count, and can reorder the rows by one of those measures. reOrderByField sorts the backing list
 * in place, largest first, then redraws everything. convert puts rank badges on the first three
 * displayed positions, so after a sort they mark the top three classes by the chosen measure.
 */
package com.open.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.utils.StrUtils;
import com.face2facelibrary.utils.Utils;
import com.open.live.R;
import com.open.live.base.LivingCenterController;
import com.open.live.base.model.MergeClassBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MergeClassInfoListAdapter extends BaseQuickAdapter<MergeClassBean> {
    /**
     * Values accepted by reOrderByField; any other value sorts by discussion count.
     */
    public static int TYPE_ONLINE_RATE = 1;
    public static int TYPE_ONLINE_COUNT = 2;
    public static int TYPE_MSG_COUNT = 3;
    private LivingCenterController mCenterController;
    private Context context;

    @Override
    public void setNewData( List<MergeClassBean> data) {

        super.setNewData(data);
    }

    public MergeClassInfoListAdapter(Context context, LivingCenterController mCenterController) {
        super(R.layout.item_mrege_classinfo, null);
        this.mCenterController = mCenterController;
        this.context = context;
    }

    public void updateSourceData(MergeClassBean currentClassBean) {
    }


    public void refreshNewDataList(List<MergeClassBean> mClassBeans) {
    }

    public void reOrderByField(final int type) {
        // Collections.sort is stable, so classes with equal values keep their previous relative
        // order.
        Collections.sort(mData, new Comparator<MergeClassBean>() {
            @Override
            public int compare(MergeClassBean mergeClassBean, MergeClassBean t1) {

                // Counts are widened to float so one comparison serves both rates and counts.
                float fa=0;
                float fb=0;
                if (type==TYPE_ONLINE_RATE){//在线率比较
                    fa=mergeClassBean.getOnlineRate();
                    fb=t1.getOnlineRate();
                }else if (type==TYPE_ONLINE_COUNT){//在线人数
                    fa=mergeClassBean.getOnlineStudentCount();
                    fb=t1.getOnlineStudentCount();
                } else {//讨论消息
                    fa=mergeClassBean.getDiscussMsgCount();
                    fb=t1.getDiscussMsgCount();
                }
                // Returning -1 when the first value is larger puts larger values first; for
                // example, rates 0.5, 0.9 and 0.7 end up as 0.9, 0.7, 0.5.
                if (fa>fb){//降序
                    return -1;
                }else if (fa<fb){
                    return 1;
                }else {
                    return 0;
                }
            }
        });
        // Every position may have moved, so the whole list is redrawn, which also moves the rank
        // badges.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MergeClassBean item) {
        TextView classInfoTitle=helper.getView(R.id.classInfoTitle);
        TextView classInfoOnline=helper.getView(R.id.classInfoOnline);
        TextView classInfoCount=helper.getView(R.id.classInfoCount);
        TextView classInfoTalk=helper.getView(R.id.classInfoTalk);
        ImageView classInfoSort=helper.getView(R.id.classInfoSort);
        // The badge follows the row's layout position, not the item, so positions 0, 1 and 2
        // always get the first, second and third badge.
        if (helper.getLayoutPosition() == 0){
            classInfoSort.setVisibility(View.VISIBLE);
            classInfoSort.setBackgroundResource(R.mipmap.img_goupstudent_no1);
        }else if (helper.getLayoutPosition() ==1){
            classInfoSort.setVisibility(View.VISIBLE);
            classInfoSort.setBackgroundResource(R.mipmap.img_goupstudent_no2);
        }else if (helper.getLayoutPosition() ==2  ) {
            classInfoSort.setVisibility(View.VISIBLE);
            classInfoSort.setBackgroundResource(R.mipmap.img_goupstudent_no3);
        }else{
            // INVISIBLE rather than GONE keeps the badge's space, so titles stay aligned with the
            // ranked rows.
            classInfoSort.setVisibility(View.INVISIBLE);
        }
        // The rate is a fraction scaled to a percentage, so 0.85 becomes 85.0 before the two
        // helpers format it.
        classInfoOnline.setText("学员在线率:" +  Utils.floatHandler(StrUtils.decimalFormatScore(item.getOnlineRate()*100)) + "%");
        // Shown as online/total, for example 12/30.
        classInfoCount.setText("在线学员:" + item.getOnlineStudentCount()+"/"+item.getTotalStudentCount());
        classInfoTalk.setText("讨论数:" + item.getDiscussMsgCount());
        classInfoTitle.setText(item.getClazzName());
    }
}
