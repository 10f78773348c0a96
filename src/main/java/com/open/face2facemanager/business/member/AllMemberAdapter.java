/*
 * Lists members in a sticky-item row layout, each row showing an avatar and a name. getEmoid maps
 * a row position back to that member's emobid and returns an empty string when the position is
 * past the end.
 */
package com.open.face2facemanager.business.member;

import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.factory.bean.MemberManagmentBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.AvatarHelper;

import java.util.List;

public class AllMemberAdapter<P extends MemberManagmentBean> extends BaseQuickAdapter<P> {

    /**
     * One helper instance serves every row this adapter binds.
     */
    AvatarHelper avatarHelper = new AvatarHelper();

    public AllMemberAdapter(List<P> data) {
        super(R.layout.all_member_sticky_itme_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, MemberManagmentBean item) {
        // The current class id from the application is passed as a string, together with the
        // member's identification and role.
        avatarHelper.initAvatar((SimpleDraweeView)holder.getView(R.id.iv_avatar),item.getMiniAvatar(),String.valueOf(item.getIdentification()),""+ TApplication.getInstance().clazzId, item.getRole());
        holder.setText(R.id.tv_clazz_member_name, item.getName());
    }

    public String getEmoid(int position){
        // An empty or null list, or a position at or beyond its size, gives "": with 3 members,
        // position 3 returns "".
        if(getData()==null||getData().size()<=position){
            return "";
        }
        return getData().get(position).getEmobid();
    }
}
