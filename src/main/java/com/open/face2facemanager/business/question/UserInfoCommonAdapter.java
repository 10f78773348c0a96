/*
 * Fills list rows from UserCommonInfo items, showing avatar, user name, an optional role label,
 * date and content. The type parameter lets one adapter serve any UserCommonInfo subtype. One
 * AvatarHelper is shared by all rows.
 */
package com.open.face2facemanager.business.question;

import android.widget.TextView;

import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.factory.bean.UserCommonInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.utils.CommonUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.AvatarHelper;

import java.util.List;

public class UserInfoCommonAdapter<P extends UserCommonInfo> extends BaseQuickAdapter<P> {
    public UserInfoCommonAdapter(int layoutResId, List<P> data) {
        super(layoutResId, data);
    }
    /**
     * One helper instance is reused for every row bound by this adapter.
     */
    AvatarHelper avatarHelper = new AvatarHelper();

    /**
     * Protected so subclasses can switch the role label off; when it is false, top_role_tv is not
     * touched.
     */
    protected boolean isNeedRole = true;

    @Override
    protected void convert(BaseViewHolder helper, P item) {
        SimpleDraweeView imgPic = (SimpleDraweeView) helper.getView(R.id.imgPic);
        // The application's clazzId is turned into a string by concatenating it onto "", then
        // passed along with the item's user id and role.
        avatarHelper.initAvatar(imgPic, item.getAvatar(), item.getUserId(),
                "" + TApplication.getInstance().clazzId, item.getRole());
        helper.setText(R.id.textSpeakUserName, item.getUserName());
        if (isNeedRole) {
            CommonUtils.setRole((TextView) helper.getView(R.id.top_role_tv), item.getRole());
        }
        helper.setText(R.id.textSpeakTime, item.getDate());
        helper.setText(R.id.textSpeakContent, item.getContent());
    }
}
