/*
 * Presenter for SelectSpeakerActivity. It requests the class member list with a version parameter
 * and hands the result to the activity for storing. It also builds sticky header decorations that
 * group members by user type. Failed requests reach an empty handler, so the cached list stays on
 * screen with no message.
 */
package com.open.face2facemanager.business.member;

import android.content.Context;
import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.common.view.stickyDecoration.GroupListener;
import com.face2facelibrary.common.view.stickyDecoration.StickyDecoration;
import com.face2facelibrary.factory.bean.ClazzMemberBean;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.factory.cache.ClazzMember;
import com.hyphenate.util.DensityUtil;
import com.open.face2facecommon.user.IdentityUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * 主讲人选择Presenter
 */
public class SelectSpeakerPresenter extends BasePresenter<SelectSpeakerActivity> {

    public final int REQUEST_CLASSMEMBER_LIST = 1;
    private FormBody mMembersBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_CLASSMEMBER_LIST, new Func0<Observable<OpenResponse<ClazzMemberBean>>>() {
            @Override
            public Observable<OpenResponse<ClazzMemberBean>> call() {
                // mMembersBody is read here when the request starts, so getClassMembers must set
                // it before calling start.
                return TApplication.getServerAPI().getClazzMembers(mMembersBody);
            }
        }, new NetCallBack<SelectSpeakerActivity, ClazzMemberBean>() {
            @Override
            public void callBack(SelectSpeakerActivity activity, ClazzMemberBean clazzBean) {
                activity.loadClazzMemberListSucess(clazzBean);
            }
        }, new BaseToastNetError<SelectSpeakerActivity>() {
            @Override
            public void call(SelectSpeakerActivity activity, Throwable error) {

            }
        });
    }

    /**
     * The version string, "0" when the activity has no cached members, is signed into the form
     * body before the request starts.
     */
    public void getClassMembers(String version) {
        HashMap<String, String> map = new HashMap<>();
        map.put("version",version);
        mMembersBody = signForm(map);
        start(REQUEST_CLASSMEMBER_LIST);
    }

    /**
     * The group listener keeps a reference to the list it is given, so that list must be the one
     * the adapter shows or the headers will not line up with the rows.
     */
    public StickyDecoration getStickyDecoration(Context ctx, final List<ClazzMember> clazzMembers){
        final GroupListener groupListener = new GroupListener() {
            @Override
            public String getGroupName(int position) {
                // Positions at or past the list size return null. For a list of 3, position 3 gets
                // no group name instead of failing on get.
                if (clazzMembers.size() > position){
                    return IdentityUtils.getIdType(clazzMembers.get(position).user_type);
                }
                return null;
            }
        };
        // Headers are 40dp high with a 0dp divider, 15sp text and a 10dp side margin, each
        // converted to pixels for the device's density.
        StickyDecoration decoration = StickyDecoration.Builder
                .init(groupListener)
                .setGroupBackground(ctx.getResources().getColor(R.color.card_bg))// 背景色
                .setGroupHeight(DensityUtil.dip2px(ctx, 40))// 高度
                .setDivideColor(ctx.getResources().getColor(R.color.line))// 分割线颜色
                .setDivideHeight(DensityUtil.dip2px(ctx,0))// 分割线高度
                .setGroupTextColor(ctx.getResources().getColor(R.color.text_9))// 字体颜色
                .setGroupTextSize(DensityUtil.sp2px(ctx,15))// 字体大小
                .setTextSideMargin(DensityUtil.dip2px(ctx, 10))// 文字外边距
                .isAlignLeft(true)// 是否居左
                .build();
        return decoration;
    }
}
