/*
 * Binds BroadSpeak posts into content_common_item rows. Each row's avatar is set up from the
 * author id, role, avatar and current class id. The row's picture grid is hidden when the post has
 * no pictures and otherwise filled through a clickable nine-grid adapter. Subclasses add their own
 * binding by overriding onConvert, which runs after this shared part.
 */
package com.open.face2facemanager.business.notice;

import android.view.View;

import com.face2facelibrary.common.view.ninegrid.ImageInfo;
import com.face2facelibrary.common.view.ninegrid.NineGridView;
import com.face2facelibrary.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.group.BroadSpeak;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.AvatarHelper;

import java.text.SimpleDateFormat;
import java.util.List;

public class WorkAdapter extends BaseQuickAdapter<BroadSpeak> {

    public boolean isNeedShowCrowdName = true;

    public WorkAdapter(List<BroadSpeak> data) {
        super(R.layout.content_common_item, data);
    }

    /**
     * One format instance per adapter gives times as year/month/day and 24-hour hour:minute.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    private AvatarHelper avatarHelper = new AvatarHelper();

    @Override
    protected void convert(BaseViewHolder helper, BroadSpeak item) {
        //头像昵称根据角色分类
        SimpleDraweeView mPicImg = helper.getView(R.id.top_pic);
        // The class id is turned into a string by appending "" before it is passed to the avatar
        // helper.
        avatarHelper.initAvatar(mPicImg, item.getAvatar(), item.getUserId(), TApplication.getInstance().clazzId + "", item.getRole());
        List<ImageInfo> list = item.getPictures();
        NineGridView nineGridView = helper.getView(R.id.content_ngv);
        // getPictures must not return null. An empty list hides the grid so a recycled row shows
        // no stale pictures.
        if (list.isEmpty()) {
            nineGridView.setVisibility(View.GONE);
        } else {
            nineGridView.setVisibility(View.VISIBLE);
            // A new adapter is set on each bind because rows are recycled and must show only this
            // post's images.
            nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, list));
        }
        // This hook runs after the avatar and grid are bound, so overrides may change those views.
        onConvert(helper, item);
    }

    protected void onConvert(BaseViewHolder helper, BroadSpeak item) {

    }
}
