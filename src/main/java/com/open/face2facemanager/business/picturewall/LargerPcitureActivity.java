/*
 * Shows the photos of a shared wall list, held in TApplication's photoWallBeenList, in a
 * full-screen pager, with each photo's caption, uploader, like count and delete and save controls.
 * Pulling past the left edge reloads from page 0 and pulling past the right edge asks for the next
 * page. The presenter answers with loadPicLisSuccess or loadPicListFail, likeSuccess and
 * deleteSuccess. The list and the page counter of PictureWallListActivity's loader are shared with
 * that screen and kept in step, and going back starts that screen again with the position to
 * return to.
 */
package com.open.face2facemanager.business.picturewall;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.Router;
import com.face2facelibrary.common.view.CustomDialog;
import com.face2facelibrary.common.view.frescophotowall.wall.photodraweeview.OnPhotoTapListener;
import com.face2facelibrary.common.view.goodview.GoodView;
import com.face2facelibrary.common.view.horizontalrefreshlayout.HorizontalRefreshLayout;
import com.face2facelibrary.common.view.horizontalrefreshlayout.RefreshCallBack;
import com.face2facelibrary.common.view.horizontalrefreshlayout.refreshhead.MaterialRefreshHeader;
import com.face2facelibrary.common.view.likebutton.LikeButton;
import com.face2facelibrary.common.view.likebutton.OnAnimationEndListener;
import com.face2facelibrary.common.view.likebutton.OnLikeListener;
import com.face2facelibrary.factory.cache.ClazzMember;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.helper.GroupAvatarHelper;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.ImageUtils;
import com.face2facelibrary.utils.OpenImageUtils;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.face2facelibrary.utils.PicWallAnimationUtil;
import com.face2facelibrary.utils.PreferencesUtils;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.open.face2facecommon.factory.picturewall.PhotoWallBean;
import com.open.face2facecommon.picwall.PictureBrowseAdapter;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The presenter type comes from the annotation. The activity itself is the listener for the pager,
 * the edge refresh layout, photo taps and the like button.
 */
@RequiresPresenter(LargerPicPresenter.class) public class LargerPcitureActivity
    extends BaseActivity<LargerPicPresenter>
    implements RefreshCallBack, View.OnClickListener, ViewPager.OnPageChangeListener,
    OnPhotoTapListener, OnLikeListener, OnAnimationEndListener {
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.iv_load) ImageView ivLoad;
    @BindView(R.id.iv_delete) ImageView ivDelete;
    @BindView(R.id.tv_content) TextView tv_content;
    @BindView(R.id.vp) ViewPager mViewPager;
    @BindView(R.id.tv_photo_count) TextView tv_photo_count;
    @BindView(R.id.refresh) HorizontalRefreshLayout refreshLayout;
    @BindView(R.id.rl_op) RelativeLayout rl_op;
    @BindView(R.id.rootView) RelativeLayout rootView;
    @BindView(R.id.tv_uploader) TextView tvUploader;
    @BindView(R.id.sdv_uploader) SimpleDraweeView sdvUpLoader;
    @BindView(R.id.rl_bottom) RelativeLayout rl_bottom;
    @BindView(R.id.rl_top) FrameLayout rl_top;
    @BindView(R.id.iv_like) TextView ivLike;
    @BindView(R.id.like_layout) LinearLayout like_layout;
    @BindView(R.id.likeBtnLayout) LinearLayout likeBtnLayout;
    @BindView(R.id.iv_zan) ImageView iv_zan;
    @BindView(R.id.likeBtnView) LikeButton likeBtnView;

    /**
     * currentPosition is an index into the shared list, and currentPage is the page number last
     * requested from the presenter.
     */
    private int currentPosition;
    private int currentPage;
    /**
     * mPhotoCount is the list size shown as the second number of the counter; it is set in
     * onCreate and in the delayed part of loadPicLisSuccess.
     */
    private int mPhotoCount;
    private String activityId;
    private String sort;
    private PhotoWallBean currentPhotoBean;
    PictureBrowseAdapter pictureBrowseAdapter;
    Handler handler = new Handler();
    /**
     * likingPhotoBean is the bean that was on screen when a like request was sent, so likeSuccess
     * updates that bean even if the user has paged away.
     */
    private PhotoWallBean likingPhotoBean;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_larger_picture);
        ButterKnife.bind(this);
        mGoodView = new GoodView(this);
        // onPhotoTap casts rl_top's tag to Boolean, so the tag must be set before any tap; true
        // stands for bars that are showing.
        rl_top.setTag(Boolean.valueOf(true));
        rl_bottom.setTag(Boolean.valueOf(true));
        likeBtnLayout.setTag(Boolean.valueOf(true));
        // params2 is the start index (default 0); params4 and params5 are passed unchanged to
        // every list request.
        currentPosition = getIntent().getIntExtra("params2", 0);
        // currentPage follows the list screen's loader. With 40 items and getPageNum() 3 it
        // becomes 2; with 12 items and getPageNum() 1 it stays 1. If the list screen is gone it
        // stays 0.
        if (PictureWallListActivity.activityInstance != null) {
            int size = TApplication.getInstance().photoWallBeenList.size();
            OpenLoadMoreDefault<PhotoWallBean> loadMoreDefault =
                PictureWallListActivity.activityInstance.getPresenter().loadMoreDefault;
            if (size >= 20) {
                currentPage = PictureWallListActivity.activityInstance.getPresenter().loadMoreDefault
                    .getPageNum() - 1;
            } else {
                currentPage = PictureWallListActivity.activityInstance.getPresenter().loadMoreDefault
                    .getPageNum();
            }
        }
        activityId = getIntent().getStringExtra("params4");
        sort = getIntent().getStringExtra("params5");
        refreshLayout.setRefreshCallback(this);
        refreshLayout.setRefreshHeader(new MaterialRefreshHeader(0), 0);
        refreshLayout.setRefreshHeader(new MaterialRefreshHeader(1), 1);
        // Clearing first makes this activity the only page listener.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(this);
        // Keeps three pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(3);
        // The adapter is given the same list object, so clear, addAll and remove done here appear
        // in the pager after notifyDataSetChanged.
        pictureBrowseAdapter =
            new PictureBrowseAdapter(mContext, TApplication.getInstance().photoWallBeenList, this);
        mPhotoCount = TApplication.getInstance().photoWallBeenList.size();
        tv_photo_count.setText(
            String.format(Locale.getDefault(), "%d/%d", currentPosition + 1, mPhotoCount));
        mViewPager.setAdapter(pictureBrowseAdapter);
        mViewPager.setCurrentItem(currentPosition);
        // Fills the labels for the start page directly instead of relying on onPageSelected. The
        // list must hold currentPosition, or get throws.
        setPositionData(currentPosition);
        rl_top.setOnClickListener(this);
        rl_bottom.setOnClickListener(this);
        likeBtnView.setOnLikeListener(this);
        likeBtnView.setCancled(false);
        likeBtnView.setOnAnimationEndListener(this);
        sdvUpLoader.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Looks the uploader up in the local member cache by user id and current class; if
                // no member is found, a toast is shown and no page opens.
                ClazzMember member = DBManager.selectClazzMember(currentPhotoBean.getUserId(),
                    PreferencesUtils.getInstance().getClazzId());
                if (EmptyUtil.isEmpty(member)) {
                    showToast("该成员已不存在");
                    return;
                }
                bundle.putString("params1", member.getEmobid());
                bundle.putBoolean("params2", true);
                Router.build("studentpersonalpageactivity")
                    .with(bundle)
                    .go(LargerPcitureActivity.this);
            }
        });
        // Asks the presenter for member changes since the locally stored member version.
        getPresenter().getClassMembers(
            String.valueOf(DBManager.getMemberVersion(PreferencesUtils.getInstance().getClazzId())));
    }

    /**
     * Returning false opts this screen out of the base class's system-window fitting.
     */
    @Override protected boolean isFitSystemEnabled() {
        return false;
    }

    /**
     * Reads the bean at the index and makes it current. The delete icon shows only when canDelete
     * is 1, and the liked look only when likeFlag is 1.
     */
    private void setPositionData(int currentPosition) {
        currentPhotoBean = TApplication.getInstance().photoWallBeenList.get(currentPosition);
        tv_content.setText(currentPhotoBean.getContent());
        tvUploader.setText("上传人：" + currentPhotoBean.getName());
        ivLike.setText(String.valueOf(currentPhotoBean.getLikeCount()));
        ImageUtils.displayImage(this, sdvUpLoader, currentPhotoBean.getMiniAvatar());
        if (currentPhotoBean.getCanDelete() == 1) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }
        if (currentPhotoBean.getLikeFlag() == 1) {
            likeBtnView.setLiked(true);
            iv_zan.setImageDrawable(getResources().getDrawable(R.mipmap.icon_fabulous_wall_set));
        } else {
            likeBtnView.setLiked(false);
            iv_zan.setImageDrawable(getResources().getDrawable(R.mipmap.icon_phone_fabulous));
        }
    }

    @Override protected void onDestroy() {
        // Drops pending delayed runnables so they cannot reach the pager after it is nulled below.
        handler.removeCallbacksAndMessages(null);
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
            mViewPager.setAdapter(null);
            mViewPager = null;
        }
        super.onDestroy();
    }

    /**
     * Left-edge pull: after 100 ms it empties the shared list, resets to page 0, requests page 0
     * and tells the list screen's loader that page 0 is next.
     */
    @Override public void onLeftRefreshing() {

        refreshLayout.postDelayed(new Runnable() {
            @Override public void run() {

                currentPage = 0;
                TApplication.getInstance().photoWallBeenList.clear();
                // The adapter is told at once so the pager does not hold pages for items that were
                // removed.
                pictureBrowseAdapter.notifyDataSetChanged();
                getPresenter().getPhotoWallList(activityId, sort, currentPage);
                if (PictureWallListActivity.activityInstance != null) {
                    PictureWallListActivity.activityInstance.getPresenter().loadMoreDefault
                        .setNextPage(currentPage);
                }
            }
        }, 100);
    }

    /**
     * Right-edge pull: after 100 ms it moves to the next page number, requests it and passes the
     * same number to the list screen's loader.
     */
    @Override public void onRightRefreshing() {
        refreshLayout.postDelayed(new Runnable() {
            @Override public void run() {
                currentPage++;
                getPresenter().getPhotoWallList(activityId, sort, currentPage);
                if (PictureWallListActivity.activityInstance != null) {
                    PictureWallListActivity.activityInstance.getPresenter().loadMoreDefault
                        .setNextPage(currentPage);
                }
            }
        }, 100);
    }

    /**
     * Appends a loaded page to the shared list. An empty result on any page but 0 only shows a
     * toast and stops the spinner.
     */
    public void loadPicLisSuccess(List<PhotoWallBean> list) {
        if (EmptyUtil.isEmpty(list) && currentPage != 0) {
            showToast("没有更多数据了");
            refreshLayout.onRefreshComplete();
            return;
        }
        TApplication.getInstance().photoWallBeenList.addAll(list);
        pictureBrowseAdapter.notifyDataSetChanged();
        // After 100 ms the count is refreshed and the spinner stops. For a page other than 0 the
        // pager then steps one item forward: at index 19 of 20, a page of 20 more gives a size of
        // 40 and shows index 20, whose onPageSelected redraws the counter.
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                mPhotoCount = TApplication.getInstance().photoWallBeenList.size();
                refreshLayout.onRefreshComplete();
                if (currentPage != 0) {
                    currentPosition++;
                    mViewPager.setCurrentItem(currentPosition);
                }
            }
        }, 100);
    }

    public void loadPicListFail() {
        // Posting puts the spinner stop on the thread that owns the handler.
        handler.post(new Runnable() {
            @Override public void run() {
                refreshLayout.onRefreshComplete();
            }
        });
    }

    public void likeSuccess() {
        // Falls back to the current bean when no like was recorded.
        PhotoWallBean likedBean = likingPhotoBean != null ? likingPhotoBean : currentPhotoBean;
        mGoodView.setTextInfo("+1", getResources().getColor(R.color.research_color), 18);
        mGoodView.show(ivLike);
        // The icon and count text change only if the liked bean is still on screen.
        if (likedBean == currentPhotoBean) {
            iv_zan.setImageDrawable(getResources().getDrawable(R.mipmap.icon_fabulous_wall_set));
        }
        if (likedBean == currentPhotoBean) {
            // The text shows the old count plus one because the bean itself is only incremented
            // below.
            ivLike.setText(String.valueOf((likedBean.getLikeCount() + 1)));
        }
        likedBean.setLikeFlag(1);
        likedBean.setLikeCount(likedBean.getLikeCount() + 1);
        // When the like came from the LikeButton (clickBigLikeView true), the button has already
        // switched itself, so only the layout-tap path sets it here.
        if (!clickBigLikeView && likedBean == currentPhotoBean) {
            likeBtnView.setLiked(true);
        }
    }

    public void deleteSuccess() {
        // Removes the current bean from the shared list, then leaves through onBackPressed, which
        // clamps the position to the shorter list.
        TApplication.getInstance().photoWallBeenList.remove(currentPhotoBean);
        showToast("删除成功");
        onBackPressed();
    }

    @Override public void onBackPressed() {
        Intent intent = new Intent(mContext, PictureWallListActivity.class);
        // Clamps the position to the last index: with 5 items and index 4 deleted, the size is 4
        // and the position becomes 3. An empty list sends -1.
        if (currentPosition > TApplication.getInstance().photoWallBeenList.size() - 1) {
            currentPosition = TApplication.getInstance().photoWallBeenList.size() - 1;
        }
        if (TApplication.getInstance().photoWallBeenList.isEmpty()) {
            currentPosition = -1;
        }
        // params1 is 2 and params2 is the position; the list screen is started before this one
        // finishes.
        intent.putExtra("params1", 2);
        intent.putExtra("params2", currentPosition);
        startActivity(intent);
        super.onBackPressed();
    }

    @OnClick({
        R.id.iv_back, R.id.iv_load, R.id.like_layout, R.id.iv_delete
    }) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_load:
                // With no current bean there is nothing to save.
                if (EmptyUtil.isEmpty(currentPhotoBean) || EmptyUtil.isEmpty(currentPhotoBean)) {
                    return;
                }
                CustomDialog dialog = new CustomDialog(mContext);
                dialog.setModel(2);
                dialog.setTitle("保存提示");
                dialog.setMessage("是否保存图片到相册？");
                dialog.setLeftBtnListener("不保存", null);
                dialog.setRightBtnListener("保存", new CustomDialog.DialogListener() {
                    @Override public void doClickButton(Button btn, CustomDialog dialog) {
                        // On confirm, the current bean's URL goes to
                        // ImageUtils.downloadAndSaveImg.
                        ImageUtils.downloadAndSaveImg(LargerPcitureActivity.this,
                            currentPhotoBean.getUrl());
                    }
                });
                dialog.show();
                break;
            case R.id.iv_delete:
                // Only on confirm is the delete request sent with the bean's identification;
                // deleteSuccess handles the result.
                DialogManager.showNormalDialog(this, "提示", "是否删除图片?", "确定", "取消",
                    new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (!EmptyUtil.isEmpty(currentPhotoBean)) {
                                getPresenter().delete(
                                    String.valueOf(currentPhotoBean.getIdentification()));
                            }
                        }
                    });
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.like_layout:
                // Marks this like as coming from the layout tap rather than the LikeButton, which
                // likeSuccess checks.
                clickBigLikeView = false;
                praiseClick();
                break;

        }
    }

    /**
     * An already liked photo only gets a toast and no request. Otherwise the bean is remembered
     * for likeSuccess before the presenter is asked to like it.
     */
    private void praiseClick() {
        if (currentPhotoBean.getLikeFlag() == 1) {
            showToast("已经赞过");
            return;
        }
        if (!EmptyUtil.isEmpty(currentPhotoBean)) {
            likingPhotoBean = currentPhotoBean;
            getPresenter().like(String.valueOf(currentPhotoBean.getIdentification()));
        }
    }

    @Override public void onPageScrollStateChanged(int state) {

    }

    @Override public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Each page change updates the position, the "n/total" counter and the labels from the bean at
     * that index.
     */
    @Override public void onPageSelected(int i) {
        currentPosition = i;
        tv_photo_count.setText(
            String.format(Locale.getDefault(), "%d/%d", currentPosition + 1, mPhotoCount));
        setPositionData(currentPosition);
    }

    GoodView mGoodView;

    /**
     * rl_top and rl_bottom are registered with this listener, so taps on the bars are consumed
     * without any action.
     */
    @Override public void onClick(View v) {
    }

    /**
     * Toggles the bars by rl_top's tag: when true, the bottom, top and like areas run their close
     * animations. Otherwise the bottom bar is made visible and the like layout hidden before the
     * open animations run.
     */
    @Override public void onPhotoTap(View view, float v, float v1) {
        if ((Boolean) rl_top.getTag()) {
            PicWallAnimationUtil.bottomDescClose(rl_bottom, rl_bottom);
            PicWallAnimationUtil.topClose(rl_top, likeBtnLayout);
            PicWallAnimationUtil.rightLikeClose(likeBtnLayout, likeBtnLayout);
        } else {
            rl_bottom.setVisibility(View.VISIBLE);
            likeBtnLayout.setVisibility(View.GONE);
            PicWallAnimationUtil.topOpen(rl_top);
            PicWallAnimationUtil.bottomDescOpen(rl_bottom, rl_bottom);
            PicWallAnimationUtil.rightLikeOpen(likeBtnLayout, likeBtnLayout);
        }
    }

    /**
     * Saves each bitmap it receives; failures are ignored.
     */
    BaseBitmapDataSubscriber listener = new BaseBitmapDataSubscriber() {
        @Override protected void onNewResultImpl(Bitmap bitmap) {
            save(bitmap);
        }

        @Override protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

        }
    };

    /**
     * Writes the bitmap as a PNG named with a random UUID into GroupAvatarHelper.cacheDir. PNG is
     * lossless, so the quality of 100 has no effect. On IOException the trace is printed and
     * neither the toast nor the file-system notice happens; on success the path is announced so
     * the gallery can find it.
     */
    public void save(Bitmap bitmap) {
        FileOutputStream fos;
        String no = UUID.randomUUID() + ".png";
        File file = new File(GroupAvatarHelper.cacheDir, no);
        try {
            fos = new FileOutputStream(file);
            //Bitmap bitmap是传过来的
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        showToast("图片已保存");
        OpenImageUtils.notifyFileSystemChanged(file.getAbsolutePath());
    }

    /**
     * True when the current like began from the LikeButton; read by likeSuccess.
     */
    private boolean clickBigLikeView;

    /**
     * LikeButton path: marks the source and then runs the same checks and request as the layout
     * tap.
     */
    @Override public void liked(LikeButton likeButton) {
        clickBigLikeView = true;
        praiseClick();
    }

    /**
     * No unlike request is sent; a toast is all that happens.
     */
    @Override public void unLiked(LikeButton likeButton) {
        showToast("已经赞过了");
    }

    /**
     * Once the like animation ends, the pager moves on to the next photo.
     */
    @Override public void onAnimationEnd(LikeButton likeButton) {
        doNextPage();
    }

    private void doNextPage() {
        if (EmptyUtil.isEmpty(mViewPager)) return;
        // Moves only if a next item exists: with 10 items and current index 9, the next index is
        // 10, which is not below 10, so the pager stays.
        int nextPosition = mViewPager.getCurrentItem() + 1;
        if (nextPosition < pictureBrowseAdapter.getCount()) {
            mViewPager.setCurrentItem(nextPosition);
        }
    }
}
