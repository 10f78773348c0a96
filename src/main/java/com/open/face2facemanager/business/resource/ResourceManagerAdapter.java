/*
 * Renders each ResourceBean as a list row showing its viewed state, its title, a type icon from
 * ResourceShareHelper, and either the folder's file count or the learned time. Both resource
 * screens use it with their own item list.
 */
package com.open.face2facemanager.business.resource;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.utils.DateUtil;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facecommon.utils.ResourceShareHelper;
import com.open.face2facemanager.R;

import java.util.List;

public class ResourceManagerAdapter extends BaseQuickAdapter<ResourceBean> {
    private Context mContext;
    private ResourceShareHelper resourceShareHelper;

    public ResourceManagerAdapter(Context mContext, List<ResourceBean> data) {
        super(R.layout.item_resource_manager, data);
        this.mContext = mContext;
        resourceShareHelper = new ResourceShareHelper();
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceBean item) {
        TextView resStatus = (TextView) helper.getView(R.id.resource_read);
        if (item.getLearnTime() > 0) {
            resStatus.setText("已查看");
            resStatus.setTextColor(Color.parseColor("#51607C"));
        } else {
            resStatus.setText("未查看");
            resStatus.setTextColor(Color.parseColor("#FD9727"));
        }
        String resType = item.getType();
        //标题
        helper.setText(R.id.resource_title, item.getName());
        //图片
        ImageView icon = (ImageView) helper.getView(R.id.resource_icon);
        icon.setImageResource(resourceShareHelper.getResourceType(resType));
        TextView resouceCount = (TextView) helper.getView(R.id.resource_count);
        //文件数或学习时间
        if ("FOLDER".equals(resType)) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.res_file_img);
            // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set
            // to the drawable's minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            resouceCount.setCompoundDrawables(drawable, null, null, null);
            resouceCount.setText(item.getFileCount() + "个文件");
            // Folders hide the viewed label with INVISIBLE, which keeps its space in the row.
            resStatus.setVisibility(View.INVISIBLE);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.img_resource_time);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            resouceCount.setCompoundDrawables(drawable, null, null, null);
            // Non-folders show learnTime through DateUtil.msToHMS and make the viewed label
            // visible again.
            resouceCount.setText("已学：" + DateUtil.msToHMS(Long.valueOf(item.getLearnTime())));
            resStatus.setVisibility(View.VISIBLE);
        }
    }
}
