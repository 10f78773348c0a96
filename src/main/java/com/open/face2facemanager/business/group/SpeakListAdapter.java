/*
 * Binds posts to the rows of a multi-type list. The constructor maps four item-type codes to
 * layouts, and convert switches on the holder's view type. Code 0 fills a text post with a picture
 * grid, 137 a text post with a video, and 135 a log-entry row; 136 has no case, so its layout
 * stays as inflated. The three filled branches set avatar, name, time, counts and like state the
 * same way, attach one shared report listener to the more button, and end with onConvert, the hook
 * subclasses override to add their own listeners.
 */
package com.open.face2facemanager.business.group;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.face2facelibrary.common.view.likebutton.LikeButton;
import com.face2facelibrary.common.view.ninegrid.ImageInfo;
import com.face2facelibrary.common.view.ninegrid.NineGridView;
import com.face2facelibrary.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseMultiItemQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.utils.DateUtil;
import com.face2facelibrary.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.group.BroadSpeak;
import com.open.face2facecommon.log.LogDetailActivity;
import com.open.face2facecommon.view.SpeakVideoLayout;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.helpers.CircleCommonHelper;
import com.open.face2facemanager.utils.AvatarHelper;
import com.open.face2facemanager.utils.CommityUtils;

import java.util.List;

public class SpeakListAdapter extends BaseMultiItemQuickAdapter<BroadSpeak> {

    /**
     * One avatar helper reused for every row.
     */
    AvatarHelper avatarHelper = new AvatarHelper();
    public boolean isNeedShowCrowdName = true;

    public SpeakListAdapter(List<BroadSpeak> data) {
        super(data);
        // A registered code is filled only if convert has a case for it; 136 has none.
        addItemType(0, R.layout.open_speak_list_item);
        addItemType(135, R.layout.open_speak_list_log_item);
        addItemType(136, R.layout.speak_footview);
        addItemType(137, R.layout.item_speak_video_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, BroadSpeak data) {
        // The view type picks the branch, and each branch only looks up views present in its own
        // layout.
        switch (helper.getItemViewType()) {
            case 137:
                TextView textSpeakContent = (TextView) helper
                        .getView(R.id.textSpeakContent);
                SpeakVideoLayout speakVideoLayout = (SpeakVideoLayout) helper.getView(R.id.speakVideoLayout);
                // Video rows take their player data from getVideo and have no picture grid.
                speakVideoLayout.setVideoBean(data.getVideo());
                textSpeakContent.setVisibility(View.VISIBLE);
                // Content is capped at six lines.
                textSpeakContent.setMaxLines(6);
                textSpeakContent.setText(data.getContent());
                //发帖人头像
                SimpleDraweeView imgPic = (SimpleDraweeView) helper
                        .getView(R.id.imgPic);
                // Avatar and name are set only when getUser() is non-null; the app's class id is
                // passed to the avatar helper as a string.
                if (data.getUser() != null) {
                    String avatar = data.getAvatar();
                    avatarHelper.initAvatar(imgPic, avatar, data.getUserId(), TApplication.getInstance().getClazzId() + "", data.getRole());

                    helper.setText(R.id.textSpeakUserName, data.getUserName());
                }

                helper.setText(R.id.textSpeakTime,
                        DateUtil.getSpeakTime(data.getDate()));

                ImageView imageView = (ImageView) helper.getView(R.id.top_flag);
                // The top flag shows only when getIstop() is exactly 1; any other value hides it,
                // which also resets a reused holder.
                if (data.getIstop() == 1) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                helper.setText(R.id.imgComment, String.valueOf(data.getCommentCount()));
                helper.setText(R.id.imgSupportText, String.valueOf(data.getLikeCount()));
                LikeButton thumbButton = (LikeButton) helper
                        .getView(R.id.imgSupport);
                // The liked state comes from CommityUtils.getPraise for the post id and not from
                // the post itself.
                thumbButton.setCancled(false);
                thumbButton.setLiked(CommityUtils.getPraise(data.getIdentification()));

                // The helper is created before the report listener is attached, so operateClick
                // always finds it set.
                if (circleCommonHelper == null) {
                    circleCommonHelper = new CircleCommonHelper();
                }

                View imgMore = helper.getView(R.id.imgReport);
                // The post is stored as the view's tag so that one shared listener can tell which
                // row was clicked.
                imgMore.setTag(data);
                imgMore.setOnClickListener(operateClick);

                // Called last, so subclass listeners go on after the default bindings.
                onConvert(helper, data);
                break;
            case 0:
                TextView textView = (TextView) helper
                        .getView(R.id.textSpeakContent);
                List<ImageInfo> imageInfoList1 = data.getPictures();
                NineGridView gv_pic = (NineGridView) helper
                        .getView(R.id.gv_pic);

                // The grid shows only for a non-empty picture list; null or empty hides it. Each
                // bind creates a new click adapter for the grid.
                if (imageInfoList1 != null && !imageInfoList1.isEmpty()) {
                    gv_pic.setVisibility(View.VISIBLE);
                    NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(mContext, imageInfoList1);
                    gv_pic.setAdapter(adapter);
                } else {
                    gv_pic.setVisibility(View.GONE);
                }
                textView.setVisibility(View.VISIBLE);
                textView.setMaxLines(6);
                textView.setText(data.getContent());

                //发帖人头像
                SimpleDraweeView imgPic1 = (SimpleDraweeView) helper
                        .getView(R.id.imgPic);
                if (data.getUser() != null) {
                    String avatar1 = data.getAvatar();
                    avatarHelper.initAvatar(imgPic1, avatar1, data.getUserId(), TApplication.getInstance().getClazzId() + "", data.getRole());

                    helper.setText(R.id.textSpeakUserName, data.getUserName());
                }

                helper.setText(R.id.textSpeakTime,
                        DateUtil.getSpeakTime(data.getDate()));

                ImageView imageView1 = (ImageView) helper.getView(R.id.top_flag);
                if (data.getIstop() == 1) {
                    imageView1.setVisibility(View.VISIBLE);
                } else {
                    imageView1.setVisibility(View.GONE);
                }
                helper.setText(R.id.imgComment, String.valueOf(data.getCommentCount()));
                helper.setText(R.id.imgSupportText, String.valueOf(data.getLikeCount()));
                LikeButton thumbButton1 = (LikeButton) helper
                        .getView(R.id.imgSupport);
                thumbButton1.setCancled(false);
                thumbButton1.setLiked(CommityUtils.getPraise(data.getIdentification()));

                if (circleCommonHelper == null) {
                    circleCommonHelper = new CircleCommonHelper();
                }

                View imgMore1 = helper.getView(R.id.imgReport);
                imgMore1.setTag(data);
                imgMore1.setOnClickListener(operateClick);

                onConvert(helper, data);
                break;
            // Log rows name the author in the label and open the log on click; they have no top
            // flag, picture grid or video.
            case 135:
                View log_layout = helper.getView(R.id.log_layout);
                // Wraps the author name in brackets before the fixed text.
                helper.setText(R.id.who_log_tv, "【" + data.getUserName() + "】" + "发表了一篇学习日志");
                log_layout.setTag(data);
                // The whole log layout carries the post as its tag for toLogClick.
                log_layout.setOnClickListener(toLogClick);

                //发帖人头像
                SimpleDraweeView imgPic2 = (SimpleDraweeView) helper
                        .getView(R.id.imgPic);
                if (data.getUser() != null) {
                    String avatar = data.getAvatar();
                    avatarHelper.initAvatar(imgPic2, avatar, data.getUserId(), TApplication.getInstance().getClazzId() + "", data.getRole());

                    helper.setText(R.id.textSpeakUserName, data.getUserName());
                }

                helper.setText(R.id.textSpeakTime,
                        DateUtil.getSpeakTime(data.getDate()));
                helper.setText(R.id.imgComment, String.valueOf(data.getCommentCount()));
                helper.setText(R.id.imgSupportText, String.valueOf(data.getLikeCount()));
                LikeButton thumbButton2 = (LikeButton) helper
                        .getView(R.id.imgSupport);
                thumbButton2.setCancled(false);
                thumbButton2.setLiked(CommityUtils.getPraise(data.getIdentification()));

                if (circleCommonHelper == null) {
                    circleCommonHelper = new CircleCommonHelper();
                }

                View imgMore2 = helper.getView(R.id.imgReport);
                imgMore2.setTag(data);
                imgMore2.setOnClickListener(operateClick);

                onConvert(helper, data);

                break;
        }
    }

    /**
     * Empty by default; subclasses override it to add per-row listeners, as SpeakListActivity does
     * for the like button.
     */
    protected void onConvert(BaseViewHolder helper, BroadSpeak data) {
    }

    CircleCommonHelper circleCommonHelper;
    /**
     * Shared by all rows: it reads the post from the clicked view's tag, records a stats event and
     * starts a report for that post id. The cast needs mContext to be an Activity.
     */
    View.OnClickListener operateClick = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            TongjiUtil.tongJiOnEvent(v.getContext(),"id_report_click");
            final BroadSpeak speak = (BroadSpeak) v.getTag();
            circleCommonHelper.report((Activity) mContext, null, speak.getIdentification());
        }
    };

    /**
     * Opens LogDetailActivity read-only for the post's ext object id and author id, after
     * recording a stats event.
     */
    View.OnClickListener toLogClick = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final BroadSpeak speak = (BroadSpeak) v.getTag();
            TongjiUtil.tongJiOnEvent(mContext,"id_circle_readlog");
            Intent intent = new Intent(mContext, LogDetailActivity.class);
            intent.putExtra("logId", speak.getExtObjectId());
            intent.putExtra("canEdit",false);
            intent.putExtra("logUserId",speak.getUserId());
            mContext.startActivity(intent);
        }
    };

}
