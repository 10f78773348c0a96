/*
 * Binds each HomeworkBean comment to the fixed work_comment_item row: avatar, user name, role
 * badge, date and content. Subclasses can add their own binding through onConvert, which runs last
 * so it can override anything set here.
 */
package com.open.face2facemanager.business.adapter;

import android.widget.TextView;

import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.factory.bean.HomeworkBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.utils.CommonUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.AvatarHelper;

import java.util.List;

public class WorkCommentAdapter extends BaseQuickAdapter<HomeworkBean> {

    private AvatarHelper avatarHelper=new AvatarHelper();
    public WorkCommentAdapter(List<HomeworkBean> data) {
        super(R.layout.work_comment_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeworkBean model) {
        SimpleDraweeView imageView= (SimpleDraweeView) holder.getView(R.id.work_comment_pic);
        // The avatar is built from the user id, the role and the current class id. The class id is
        // read from TApplication on every bind, so a class switch applies to rows bound
        // afterwards.
        avatarHelper.initAvatar(imageView,model.getAvatar(),model.getUserId(), TApplication.getInstance().clazzId+"",model.getRole());
        holder.setText(R.id.work_comment_name_tv, model.getUserName());

        TextView roleTv= (TextView) holder.getView(R.id.work_comment_role_tv);
        holder.setText(R.id.work_comment_date_tv, model.getCreateDate());
        holder.setText(R.id.work_comment_content_tv, model.getContent());
        // The text colour is reset to white on each bind, before CommonUtils.setRole styles the
        // badge, because recycled rows keep whatever colour they had before.
        roleTv.setTextColor(mContext.getResources().getColor(R.color.white));
        CommonUtils.setRole(roleTv,model.getRole());
        onConvert(holder, model);
    }

    /**
     * Empty by default. It is called after all base bindings, so an override sees the row fully
     * filled.
     */
    protected void onConvert(BaseViewHolder holder, HomeworkBean model) {
    }
}
