/*
 * Binds each HomeworkBean as a work-post row. The header holds the avatar, name, optional role,
 * formatted time and a grade icon; below it come the picture grid, title, content, comment count
 * and an attachment-count badge. Every view whose visibility or image depends on the item is set
 * on every bind, because RecyclerView rows are reused. The public isShowRole flag is read at bind
 * time, so changing it only affects rows bound after the change.
 */
package com.open.face2facemanager.business.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.face2facelibrary.common.view.ninegrid.ImageInfo;
import com.face2facelibrary.common.view.ninegrid.NineGridView;
import com.face2facelibrary.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.factory.bean.HomeworkBean;
import com.face2facelibrary.utils.DateUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.homework.HomeWorkGradleUtil;
import com.open.face2facecommon.utils.CommonUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.helpers.HomeWorkHelper;
import com.open.face2facemanager.utils.AvatarHelper;

import java.util.List;

public class WorkInCommonAdapter extends BaseQuickAdapter<HomeworkBean> {
    public boolean isShowRole;
    public WorkInCommonAdapter(int layoutResId, List<HomeworkBean> data) {
        super(layoutResId, data);
    }

    private AvatarHelper avatarHelper=new AvatarHelper();

    private HomeWorkHelper homeWorkHelper=new HomeWorkHelper();

    @Override
    protected void convert(BaseViewHolder helper, HomeworkBean item) {
        SimpleDraweeView draweeView= (SimpleDraweeView) helper.getView(R.id.top_pic);
        // The class id comes from TApplication on each bind, so the avatar reflects the currently
        // selected class.
        avatarHelper.initAvatar(draweeView,item.getAvatar(),item.getUserId(), TApplication.getInstance().clazzId+"",item.getRole());
        helper.setText(R.id.top_name_tv, item.getUserName());
        helper.setText(R.id.top_role_tv, item.getRole());
        // item.getDate() is formatted by DateUtil.getHHPMM instead of being shown as-is.
        helper.setText(R.id.top_date_tv, DateUtil.getHHPMM(item.getDate()));

        List<ImageInfo> imageInfos=item.getImageList();
        NineGridView nineGridView = (NineGridView)helper.getView(R.id.content_ngv);
        // A null or empty image list hides the grid. Otherwise a new click adapter is set before
        // the grid is shown again.
        if(imageInfos==null||imageInfos.isEmpty()){
            nineGridView.setVisibility(View.GONE);
        }else {
            nineGridView.setAdapter(new NineGridViewClickAdapter(mContext,imageInfos));
            nineGridView.setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.content_title_tv, item.getTitle());
        // Visibility is set on every bind so a recycled row does not keep the previous setting.
        helper.setVisible(R.id.top_role_tv,isShowRole);
        if(isShowRole){
            TextView roleTv= (TextView) helper.getView(R.id.top_role_tv);
            CommonUtils.setRole(roleTv,item.getRole());
        }
        // With rebutStatus 1 the drawable is cleared, so a recycled row never shows a grade icon
        // left over from another item.
        if(item.getRebutStatus()!=1){//不等于驳回的状态
            HomeWorkGradleUtil.setGradleIcon(item.getScoreLevel(),item.getScoreStatus(),(ImageView) helper.getView(R.id.top_status_iv));
        }else {
            ((ImageView) helper.getView(R.id.top_status_iv)).setImageDrawable(null);
        }
        // The + "" turns the count into text, so it is never passed as a number to a setText that
        // could read it as a resource id.
        helper.setText(R.id.commont_count_tv, item.getCommentCount()+"");
        ((TextView) helper.getView(R.id.content_content_tv)).setText(item.getContent());
        TextView textView = (TextView) helper.getView(R.id.ext_tv);
        // A count of 0 or below hides the badge. A positive count, for example 3, shows "3".
        if (item.getAttachmentCount() > 0) {
            textView.setText(item.getAttachmentCount() + "");
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }
}
