/*
 * Shows an activity's photo wall as a two-column staggered grid that loads page by page. The list
 * lives in TApplication.photoWallBeenList, a shared list that the adapter and the load-more helper
 * both read; the presenter fills it using activityId and the current sort ("time" or "like"), and
 * updateList redraws it. A sort change or a pull-down resets paging and fetches again from the
 * top. The camera button leads to SendPicWallActivity with the new photo, the local-image button
 * opens PicWallImageGridActivity, and a tapped item opens LargerPcitureActivity with its position
 * and the sort. In onCreate the shared list must exist before the adapter and load-more helper are
 * built on it, and initPop must run before rb_time is clicked to start the first load.
 */
package com.open.face2facemanager.business.picturewall;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.common.view.CustomBottomDialog;
import com.face2facelibrary.common.view.GridLayoutItemDecoration;
import com.face2facelibrary.common.view.TextViewDrawable;
import com.face2facelibrary.common.view.imagepicker.ImagePicker;
import com.face2facelibrary.common.view.imagepicker.bean.ImageItem;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreDefaultFooterRecyclerView;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.face2facelibrary.factory.bean.ImShareGlobalEntity;
import com.face2facelibrary.permission.GrantedListener;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.Config;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.ImShareUtils;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.face2facelibrary.utils.PicWallAnimationUtil;
import com.face2facelibrary.utils.ScreenUtils;
import com.face2facelibrary.utils.SdkCompat;
import com.face2facelibrary.utils.StorageUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;
import com.open.face2facecommon.factory.picturewall.PhotoWallBean;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.member.ChatGropuListActivity;
import com.open.face2facemanager.utils.CourseDetailUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

/**
 * 照片墙列表汇总
 */
@Route("managerpicwalllist")
@RequiresPresenter(PicWallListPresenter.class)
public class PictureWallListActivity extends BaseActivity<PicWallListPresenter> {
    /**
     * Views bound by PictureWallListActivity_ViewBinding; bottom_layout is the bar that slides
     * open or closed as the grid scrolls.
     */
    @BindView(R.id.title_layout)
    RelativeLayout title_layout;
    @BindView(R.id.ptr_layout)
    PtrClassicFrameLayout ptr_layout;
    @BindView(com.open.face2facecommon.R.id.bottom_layout)
    RelativeLayout bottom_layout;

    @BindView(R.id.right_tv)
    TextView tvRight;                             // 照片墙排序
    @BindView(R.id.tv_takephoto)
    TextView tv_takephoto;                         // 拍照
    @BindView(R.id.tv_natives)
    TextView tv_natives;                        // 本地图片


    /**
     * Back button; a click finishes the activity.
     */
    @BindView(com.open.live.R.id.toggle_iv)
    ImageView ivToggle;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.rv_piclist)
    RecyclerView rvPiclist;
    @BindView(R.id.scond_right_iv)
    ImageView mScondRightIv;
    StaggeredGridLayoutManager staggeredGridLayoutManager;
    OnionRecycleAdapter onionRecycleAdapter;
    /**
     * Radio buttons inside rightTopPop, assigned in initPop rather than bound, so they stay null
     * until initPop runs.
     */
    RadioButton rb_time;
    RadioButton rb_hot;

    PopupWindow rightTopPop;
    /**
     * Sort key sent to the presenter and to LargerPcitureActivity; only "time" and "like" are ever
     * assigned.
     */
    private String sort = "time";
    RelativeLayout.LayoutParams pic_layoutLayoutParams;
    /**
     * Output file of the last camera request, set in takePicture and checked in onActivityResult;
     * it stays null if no file could be created.
     */
    private File takeImageFile; // 拍照
    public final static int REQUEST_CODE_TOKEPHOTO = 100;   // 去拍照
    private String activityId;
    /**
     * Static handle to the running screen, cleared in onDestroy only when it still points at this
     * instance.
     */
    public static PictureWallListActivity activityInstance;
    private String courseId;
    private String courseName;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_wall_list);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        courseId = intent.getStringExtra("courseId");
        courseName = intent.getStringExtra("courseName");
        activityInstance =this;
        // A fresh shared list on each create; the load-more helper and the adapter below receive
        // this reference, so it must be replaced before they are built.
        TApplication.getInstance().photoWallBeenList =new ArrayList<>();
        title_layout.setTag(true);
        bottom_layout.setTag(true);
        ptr_layout.setTag(false);

        pic_layoutLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvTitle.setText("照片墙");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("");
        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to
        // the icon's own size first.
        Drawable indexDrawable = getResources().getDrawable(R.mipmap.icon_wall_more);
        indexDrawable.setBounds(0, 0, indexDrawable.getMinimumWidth(), indexDrawable.getMinimumHeight());

        tvRight.setCompoundDrawables(indexDrawable, null, null, null);
        // params1 is the photo wall's activity id used for every fetch; params6 is the header
        // title and the share title.
        activityId = getIntent().getStringExtra("params1");
        title = getIntent().getStringExtra("params6");
        // Two columns, scrolling vertically; items keep their own heights, set by the aspect ratio
        // in convert.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvPiclist.setLayoutManager(staggeredGridLayoutManager);
        rvPiclist.setHasFixedSize(true);
        rvPiclist.setItemAnimator(new DefaultItemAnimator());
        GridLayoutItemDecoration gridLayoutItemDecoration = new GridLayoutItemDecoration(2);
        gridLayoutItemDecoration.setDivideParams(10, 10);
        OpenLoadMoreDefault loadMoreDefault = new OpenLoadMoreDefault(PictureWallListActivity.this,TApplication.getInstance().photoWallBeenList);
        // Reaching the list end fetches the next page with the current sort.
        loadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {

            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getPresenter().getPhotoWallList(activityId, sort);
            }
        });
        // The presenter keeps the load-more helper so it can report page results and so
        // pull-to-refresh can reset it below.
        getPresenter().loadMoreDefault = loadMoreDefault;
        ((LoadMoreDefaultFooterRecyclerView) loadMoreDefault.getFooterView()).setEmptyMessage("暂无照片上传");
        // Pull-to-refresh action: jump to the top, reset load-more paging, then request the first
        // page again; resetting after the request could drop the new first page.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                staggeredGridLayoutManager.scrollToPositionWithOffset(0, 0);
                getPresenter().loadMoreDefault.refresh();
                getPresenter().getPhotoWallList(activityId, sort);
            }
        });
        onionRecycleAdapter = new OnionRecycleAdapter<PhotoWallBean>(R.layout.item_picwall, TApplication.getInstance().photoWallBeenList) {

            @Override
            protected void convert(BaseViewHolder holder, PhotoWallBean photoWallBean) {
                super.convert(holder, photoWallBean);
                SimpleDraweeView mImgPh = (SimpleDraweeView) holder.getView(R.id.iv_avatar);

                // Only a non-empty URL is loaded into the image view.
                if(!TextUtils.isEmpty(photoWallBean.getTransUrl())){
                    mImgPh.setImageURI(Uri.parse(photoWallBean.getTransUrl()));
                }
                holder.setText(R.id.tv_zan, photoWallBean.getLikeCount() + "");
                holder.setText(R.id.tv_desc, photoWallBean.getContent());
                // Width over height sets the tile height. Example: 600x1400 gives 0.43, raised to
                // 0.45, so a tile is never more than about 2.2 times as tall as it is wide;
                // 1200x800 gives 1.5 and is used as is.
                float ratio = (float) photoWallBean.getTransWidth() / photoWallBean.getTransHeight();
                LogUtil.e("ratio" + "==" + ratio);
                if(ratio<0.45f){
                    ratio=0.45f;
                }
                mImgPh.setAspectRatio(ratio);
            }
        };

        //条目点击
        onionRecycleAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Sends the clicked position, the activity id and the sort so the large view can
                // page through the same list order.
                Intent intent = new Intent(mContext,LargerPcitureActivity.class);
                LogUtil.e("传入position=="+position);
                intent.putExtra("params2",position);
                intent.putExtra("params4",activityId);
                intent.putExtra("params5",sort);
                startActivity(intent);
            }
        });

        // Header row above the grid: the title with a left icon, padded 10dp on each side, 16sp
        // text.
        TextViewDrawable titleTextViewDrawable = new TextViewDrawable(mContext);
        titleTextViewDrawable.setPadding(ScreenUtils.dip2px(mContext,10),ScreenUtils.dip2px(mContext,10),
                ScreenUtils.dip2px(mContext,10),ScreenUtils.dip2px(mContext,10));
        titleTextViewDrawable.setBackgroundColor(getResources().getColor(R.color.card_bg));
        titleTextViewDrawable.setTextColor(getResources().getColor(R.color.text_3));
        titleTextViewDrawable.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f);
        Drawable leftDrawable = getResources().getDrawable(R.mipmap.home_left);
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        titleTextViewDrawable.setCompoundDrawables(leftDrawable, null, null, null);
        titleTextViewDrawable.setAliganCenter(false);
        titleTextViewDrawable.setCompoundDrawablePadding(5);
        titleTextViewDrawable.setText(title);
        onionRecycleAdapter.addHeaderView(titleTextViewDrawable);
        // Connects the load-more footer to the adapter before the adapter is attached to the
        // RecyclerView.
        onionRecycleAdapter.setLoadMoreContainer(loadMoreDefault);
        onionRecycleAdapter.openLoadAnimation();
        rvPiclist.setAdapter(onionRecycleAdapter);
        setScrollListener();
        initPop();
        // Loading dialog shown before the first fetch.
        DialogManager.getInstance().showNetLoadingView(mContext);

        // Starts the first load through the pop-up's time button, which sets sort to "time" and
        // starts the pull-to-refresh; rb_time exists only because initPop ran just above.
        rb_time.performClick();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // params1：1 按时间重新加载；2 刷新列表，params2 为要定位的位置，-1 时下拉刷新
        int sendOrLikeFlag = intent.getIntExtra("params1", 0);
        if (sendOrLikeFlag == 1) {
              rb_time.performClick();
        }
        if (sendOrLikeFlag == 2) {
            int pos = intent.getIntExtra("params2", 0);
            // Example: pos 7 redraws the list and scrolls item 7 to the top; pos -1 redraws and
            // then runs a full pull-to-refresh.
            if (pos != -1) {
                onionRecycleAdapter.notifyDataSetChanged();
                staggeredGridLayoutManager.scrollToPositionWithOffset(pos,0);
            } else {
                onionRecycleAdapter.notifyDataSetChanged();
                ptr_layout.autoRefresh();
            }
        }
    }

    /**
     * Redraws from the shared list, stops the pull-to-refresh indicator, and updates the share
     * button in mScondRightIv.
     */
    public void updateList() {
        onionRecycleAdapter.notifyDataSetChanged();
        mPtrFrame.refreshComplete();
        new CourseDetailUtils().showShareButton(mScondRightIv);
    }

    /**
     * Single click handler for the five bound views, picked by view id.
     */
    @OnClick({R.id.right_tv, R.id.tv_takephoto, R.id.tv_natives, com.open.live.R.id.toggle_iv, R.id.scond_right_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_tv:
                // Sort chooser: the current sort's item is drawn in orange. Item 1 selects "time"
                // and any other position selects "like"; each choice starts a pull-to-refresh.
                final CustomBottomDialog customBottomDialog = new CustomBottomDialog(mContext);
                if ("time".equals(sort)) {
                    customBottomDialog.addBottomItemView(1, Color.parseColor("#fd7e23"), "按时间", R.drawable.maintop_selector);
                } else {
                    customBottomDialog.addBottomItemView(1,"按时间", R.drawable.maintop_selector);
                }
                if ("like".equals(sort)) {
                    customBottomDialog.addBottomItemView(2, Color.parseColor("#fd7e23"), "按热度", R.drawable.hot_selector);
                } else {
                    customBottomDialog.addBottomItemView(2,"按热度", R.drawable.hot_selector);
                }
                customBottomDialog.setOnBottomDialogClick(new CustomBottomDialog.OnBottomDialogClick() {

                    @Override
                    public void onItemClick(View view, int position) {
                        if (position == 1) {
                            sort = "time";
                            ptr_layout.autoRefresh();
                        } else {
                            sort = "like";
                            ptr_layout.autoRefresh();
                        }
                        customBottomDialog.dismiss();
                    }
                });
                customBottomDialog.show();
                break;

            case R.id.tv_takephoto:    // 拍照
                // Asks for the camera permission and opens the camera only after it is granted.
                requestPermission("将要使用您的'拍照'权限用于调用系统相机，完成拍照读取本地图片，请授权开启", new GrantedListener<List<String>>() {
                    @Override
                    public void permissionSuccess(List<String> list) {
                        LogUtil.i("PictureWall", "PictureWall onPermissionSuccess");
                        takePicture(PictureWallListActivity.this, REQUEST_CODE_TOKEPHOTO);
                    }
                }, Manifest.permission.CAMERA);
                break;
            case R.id.tv_natives:    // 本地图片
                requestPermission(Config.getPermissionHint("android.permission.READ_EXTERNAL_STORAGE"), new GrantedListener<List<String>>() {
                    @Override
                    public void permissionSuccess(List<String> list) {
                        // Sets up the image picker (no camera tile, no crop) before opening the
                        // grid, and passes the activity id as params2.
                        ImagePicker.getInstance().setShowCamera(false);
                        TApplication.getInstance().changePickerModeAndClear(false, 1);
                        ImagePicker.getInstance().setCrop(false);
                        Intent intent = new Intent(PictureWallListActivity.this, PicWallImageGridActivity.class);
                        intent.putExtra("params2",activityId);
                        startActivity(intent);
                    }
                }, SdkCompat.getSdCardPermission());
                break;
            case com.open.live.R.id.toggle_iv:
                finish();
                break;
            case R.id.scond_right_iv:
                // Logs a share event, builds a share bean for this photo wall and its course, and
                // opens the chat group list to send it to.
                TongjiUtil.tongJiOnEvent(this,getResources().getString(R.string.id_share_photowall));
                ImShareGlobalEntity builderShareEntity = ImShareUtils.builderShareBean("ACTIVITY",activityId,
                        "PHOTOWALL",title,courseId,courseName,"");
                Intent showIntent = new Intent(this,ChatGropuListActivity.class);
                showIntent.putExtra("shareBean",builderShareEntity);
                startActivity(showIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the sort pop-up; each radio button sets the sort, starts a pull-to-refresh and closes
     * the pop-up. A background drawable is set so that touches outside can dismiss it.
     */
    private void initPop() {

        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_right_pop,null);
        //自定义布局
        rightTopPop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightTopPop.setAnimationStyle(R.style.QQPopAnim);
        rightTopPop.setFocusable(true);
        rightTopPop.setBackgroundDrawable(new ColorDrawable(0));
        rightTopPop.setOutsideTouchable(true);
        rb_time = (RadioButton) contentView.findViewById(R.id.rb_time);
        rb_hot = (RadioButton) contentView.findViewById(R.id.rb_hot);
        //popuwindow内的点击事件
        rb_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sort = "time";
                ptr_layout.autoRefresh();
                rightTopPop.dismiss();

            }
        });
        rb_hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort = "like";
                ptr_layout.autoRefresh();
                rightTopPop.dismiss();
            }
        });
    }

    // 拍照
    public void takePicture(Activity activity, int requestCode) {
        // Clears the picker selection so the new photo becomes the only selected image. If no app
        // can handle the capture intent, nothing is started. If no file can be created, the camera
        // still opens but gets no output Uri, and onActivityResult then skips because
        // takeImageFile is null.
        LogUtil.i("PictureWall", "PictureWall takePicture");
        ImagePicker.getInstance().clearSelectedImages();
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            takeImageFile = ImagePicker.createFile(StorageUtils.getIndividualCacheDirectory(mContext), ".jpg");
            if (takeImageFile != null) {
                // 指定照片输出位置，通过 SdkCompat 获取文件 Uri
                Uri cameraFileUri = SdkCompat.getUriForFile(mContext, takeImageFile);
                // Lets the camera app write to the file Uri from SdkCompat.getUriForFile.
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraFileUri);
                LogUtil.i("PictureWall", "PictureWall takeImageFile >= Build.VERSION_CODES.N cameraFileUri = " + cameraFileUri);
            }
            activity.startActivityForResult(takePictureIntent, requestCode);
        }
    }

    /**
     * Only the camera request with an output file is handled here. resultCode is not checked; the
     * photo file's existence decides whether to go on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 拍照返回
        if (requestCode == REQUEST_CODE_TOKEPHOTO && takeImageFile != null) {
            // 照片是否存在
            boolean isExists = new File(takeImageFile.getAbsolutePath()).exists();
            if (isExists) {
                ImagePicker.galleryAddPic(this, takeImageFile); // 发送广播扫描
                ImageItem imageItem = new ImageItem();
                imageItem.path = takeImageFile.getAbsolutePath();
                // Time added, in whole seconds since the epoch.
                imageItem.addTime = new Date().getTime() / 1000;
                // 加入已选列表
                ImagePicker.getInstance().addSelectedImageItem(0, imageItem, true);
                // 跳转到发送页面
                Intent intent = new Intent(mContext, SendPicWallActivity.class);
                intent.putExtra("params1", takeImageFile.getAbsolutePath());
                intent.putExtra("params2",activityId);
                startActivity(intent);
            }
        }
        // Every result, including this one, still goes on to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    
    /**
     * Hides or shows the bottom bar by scroll direction, ignoring moves of 10dp or less. Example
     * at density 3: the threshold is 30px, so dy 40 hides the bar, dy -40 shows it, and dy 20 does
     * nothing.
     */
    private void setScrollListener() {
        rvPiclist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            final int mScrollThreshold = ScreenUtils.dip2px(mContext,10);
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean isSignificantDelta = Math.abs(dy) > mScrollThreshold;
                if (isSignificantDelta) {
                    if (dy > 0) {
                        // Positive dy means the content moves up, so the bottom bar is closed.
                        onScrollUp();
                    } else {
                        onScrollDown();
                    }
                }
            }
        });
    }

    private void onScrollDown() {
        PicWallAnimationUtil.bottomOpen(bottom_layout);
    }

    private void onScrollUp() {
        PicWallAnimationUtil.bottomClose(bottom_layout);
    }

    /**
     * Drops the shared list. activityInstance is cleared only if it still refers to this screen,
     * so a newer instance is not cleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TApplication.getInstance().photoWallBeenList = null;
        if (activityInstance == this) {
            activityInstance = null;
        }
    }
}
