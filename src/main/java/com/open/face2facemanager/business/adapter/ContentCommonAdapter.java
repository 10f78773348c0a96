/*
 * Binds a feed-style row: the author avatar, name, role and date, the text and title, and an image
 * grid that appears only when images exist. After the common fields are bound it calls onConvert,
 * so subclasses can bind extra views.
 */
package com.open.face2facemanager.business.adapter;

import android.view.View;
import android.widget.TextView;

import com.face2facelibrary.common.view.ninegrid.ImageInfo;
import com.face2facelibrary.common.view.ninegrid.NineGridView;
import com.face2facelibrary.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.factory.bean.ContentCommonBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.utils.CommonUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.AvatarHelper;

import java.util.List;

public class ContentCommonAdapter<P extends ContentCommonBean> extends BaseQuickAdapter<P> {

    /**
     * Read on every bind, so a change only affects rows bound afterwards unless the adapter is
     * refreshed.
     */
    public boolean isShowRole;
    private AvatarHelper avatarHelper = new AvatarHelper();

    public ContentCommonAdapter(int layoutResId, List<P> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, P item) {
        SimpleDraweeView topPic = helper.getView(R.id.top_pic);
        // The class id from the application singleton is turned into a String by concatenating it
        // with an empty string.
        avatarHelper.initAvatar(topPic,item.getAvatar(),item.getUserId()
            ,(TApplication.getInstance().clazzId)+"",item.getRole());

        helper.setText(R.id.top_name_tv, item.getUserName());
        helper.setText(R.id.top_role_tv, item.getRole());
        helper.setText(R.id.top_date_tv, item.getDate());

        helper.setText(R.id.content_content_tv, item.getContent());

        List<ImageInfo> list = item.getImageList();
        NineGridView contentNgv = helper.getView(R.id.content_ngv);
        // A null or empty image list hides the grid with GONE, so it takes no space. Otherwise a
        // new click adapter is built on each bind.
        if (list == null || list.isEmpty()) {
            contentNgv.setVisibility(View.GONE);
        } else {
            contentNgv.setVisibility(View.VISIBLE);
            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(mContext, list);
            contentNgv.setAdapter(adapter);
        }

        helper.setText(R.id.content_title_tv, item.getTitle());
        // The role text is always set above, then hidden or styled by CommonUtils according to
        // isShowRole.
        helper.setVisible(R.id.top_role_tv,isShowRole);
        if(isShowRole) CommonUtils.setRole((TextView) helper.getView(R.id.top_role_tv), item.getRole());
        onConvert(helper, item);
    }

    /**
     * Empty hook that runs last in convert; the item is typed as the base bean rather than P.
     */
    protected void onConvert(final BaseViewHolder helper, ContentCommonBean item) {

    }
}
