/*
 * Shows one resource folder's contents as a paged list and opens each item according to its type.
 * newInstance packs the folder id, title and referenceResourceId into arguments. initView reads
 * them back, builds the row adapter and wires load-more and pull-to-refresh to the presenter's
 * getResList for this folder, then starts an automatic refresh to get the first data. Tapping a
 * row records the view through resView, then launches the player, a web page, the detail screen or
 * a nested folder screen, or shows a note for ZIP. The back icon finishes the hosting activity.
 */
package com.open.face2facemanager.business.resource;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.immersionbar.ImmersionBar;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facecommon.player.PlayActivity;
import com.open.face2facecommon.resource.WebViewActivity;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import rx.functions.Action1;
import rx.functions.Action2;

public class ResourceFolderFragment extends ResourceFragment {

    /**
     * Reference id this folder was opened with; 0 means none, and a nonzero value hides the delete
     * icon on rows that also reference another resource.
     */
    private long referenceResourceId;

    private String mResTitle;

    /**
     * The keys written here are the ones initView reads back; arguments kept in a Bundle survive
     * recreation of the fragment.
     */
    public static ResourceFolderFragment newInstance(String parentId, String title, long referenceResourceId){
        ResourceFolderFragment fragment = new ResourceFolderFragment();
        Bundle b = new Bundle();
        b.putString("parentId", parentId);
        b.putString("title", title);
        b.putLong("referenceResourceId", referenceResourceId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void initView() {
        // Binds annotated views and clicks to this fragment's view, which must already exist when
        // initView runs.
        ButterKnife.bind(this, getView());

        initImmersionBar();

        mTitleLayout.setVisibility(View.VISIBLE);

        Bundle bundle = getArguments();
        mParentId = bundle.getString("parentId");
        mResTitle = bundle.getString("title");
        // Defaults to 0 when the key is absent.
        referenceResourceId = bundle.getLong("referenceResourceId",0);

        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
        mTitle.setText(mResTitle);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        mAdapter = new OnionRecycleAdapter<ResourceBean>(R.layout.resource_item, resourceTypeTtemEntities) {
            @Override
            protected void convert(BaseViewHolder holder, final ResourceBean item) {
                ImageView resIcon = holder.getView(R.id.resource_icon);
                ImageView refIcon = holder.getView(R.id.refIcon);
                // A nonzero referenceResourceId on the item marks it as a reference and shows the
                // marker icon.
                if (item.getReferenceResourceId() != 0) {
                    refIcon.setVisibility(View.VISIBLE);
                } else {
                    refIcon.setVisibility(View.GONE);
                }
                TextView resTitle = holder.getView(R.id.resource_item_title_tv);
                TextView resBrows = holder.getView(R.id.resource_item_brows_tv);
                TextView peopleCount = holder.getView(R.id.resource_item_peoplecount_tv);
                ImageView deleteNoteImg = holder.getView(R.id.deleteIcon);

                // Remembers the tapped row in currentResBean before asking to delete it by its id.
                deleteNoteImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentResBean = item;
                        showDeleteDialog(item.getIdentification());
                    }
                });



                // Delete icon rules: hidden for items with clazzId 0, hidden for a referencing
                // item when this folder also has a reference id, and visible otherwise; INVISIBLE
                // keeps the row's layout from shifting.
                if (item.getClazzId() == 0) {
                    deleteNoteImg.setVisibility(View.INVISIBLE);
                } else if (item.getReferenceResourceId() != 0 && referenceResourceId != 0){
                    deleteNoteImg.setVisibility(View.INVISIBLE);
                } else {
                    deleteNoteImg.setVisibility(View.VISIBLE);
                }

                String type = item.getType();

                // type must not be null, because a switch on a null String throws
                // NullPointerException; any unknown type gets the default icon.
                switch (type) {
                    case "TEXT":
                        resIcon.setImageResource(R.mipmap.icon_resource_txt);
                        break;
                    case "VIDEO":
                        resIcon.setImageResource(R.mipmap.video_icon);
                        break;
                    case "URL":
                        resIcon.setImageResource(R.mipmap.url_upload);
                        break;
                    case "WORD":
                        resIcon.setImageResource(R.mipmap.word_icon);
                        break;
                    case "PPT":
                        resIcon.setImageResource(R.mipmap.ppt_icon);
                        break;
                    case "PDF":
                        resIcon.setImageResource(R.mipmap.pdf_icon);
                        break;
                    case "FOLDER":
                        resIcon.setImageResource(R.mipmap.folder_icon);
                        break;
                    case "ZIP":
                        resIcon.setImageResource(R.mipmap.img_resource_zip);
                        break;
                    default:
                        resIcon.setImageResource(R.mipmap.icon_resource_default);
                }

                resTitle.setText(item.getName());

                String browsTxt;
                Drawable countImg;

                // Folders show their file count and hide the people count; all other items show
                // their view count.
                if ("FOLDER".equals(type)) {
                    browsTxt = mContext.getString(R.string.res_folder_count, String.valueOf(item.getFileCount()));
                    countImg = getResources().getDrawable(R.mipmap.res_file_img);
                    peopleCount.setVisibility(View.GONE);
                } else {
                    browsTxt = mContext.getString(R.string.res_brows_count, String.valueOf(item.getViewCount()));
                    countImg = getResources().getDrawable(R.mipmap.res_brows_img);
                    peopleCount.setVisibility(View.VISIBLE);
                    // Items with a clazzId show how many people viewed them, while the others show
                    // a fixed string.
                    if (item.getClazzId() != 0) {
                        Drawable complete_icon = getResources().getDrawable(R.mipmap.img_resource_peaple);
                        //必须设置图片大小否则不显示
                        complete_icon.setBounds(0, 0, complete_icon.getMinimumWidth(), complete_icon.getMinimumHeight());
                        peopleCount.setCompoundDrawables(complete_icon, null, null, null);
                        peopleCount.setText("查看人数:" + item.getViewPeopleCount());
                    } else {
                        peopleCount.setText(getResources().getString(R.string.feikaohengxingziyuan));
                    }
                }
                countImg.setBounds(0, 0, countImg.getMinimumWidth(), countImg.getMinimumHeight());
                resBrows.setCompoundDrawables(countImg, null, null, null);
                resBrows.setText(browsTxt);
            }

        };

        // 加载更多
        final OpenLoadMoreDefault olmd = new OpenLoadMoreDefault(getActivity(), resourceTypeTtemEntities);
        // Load-more fetches more of the same folder; olmd is also stored on the presenter as
        // loadMoreDefault, which the refresh handler below resets.
        olmd.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getPresenter().getResList(mParentId);
            }
        });
        getPresenter().loadMoreDefault = olmd;

        mAdapter.setLoadMoreContainer(olmd);


        mAdapter.setCallBack(new Action2<BaseViewHolder, ResourceBean>() {
            @Override
            public void call(BaseViewHolder baseViewHolder, ResourceBean resourceTypeTtemEntity_) {

            }
        });

        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                ResourceBean itemBean = mAdapter.getItem(position);

                // The view is recorded before the type check, so it is sent for every type,
                // including ZIP and folders.
                getPresenter().resView(itemBean.getIdentification());

                String type = itemBean.getType();

                String linkUrl = itemBean.getLinkUrl();

                String title = itemBean.getName();

                long identification = itemBean.getIdentification();

                // VIDEO, URL, PDF and unmatched types pass the link, title, type and id as
                // params1, params2, params4 and params5; TEXT instead builds its page address from
                // a string resource and the item id.
                if ("VIDEO".equals(type)) {
                    Intent intentVideoDetail = new Intent(getActivity(), PlayActivity.class);
                    intentVideoDetail.putExtra("params1", linkUrl);
                    intentVideoDetail.putExtra("params2", title);
                    intentVideoDetail.putExtra("params4", type);
                    intentVideoDetail.putExtra("params5", identification);
                    startActivity(intentVideoDetail);
                } else if ("TEXT".equals(type)) {
                    Intent intentH5 = new Intent(getActivity(), WebViewActivity.class);
                    intentH5.putExtra("params1", TApplication.getInstance().getResources().getString(R.string.res_text_type_url, "https://api.resource-host.example/", Long.valueOf(itemBean.getIdentification())));
                    intentH5.putExtra("params2", title);
                    intentH5.putExtra("params4", type);
                    intentH5.putExtra("params5", itemBean.getIdentification());
                    startActivity(intentH5);

                } else if ("URL".equals(type)) {
                    Intent intentH5 = new Intent(getActivity(), WebViewActivity.class);
                    intentH5.putExtra("params1", linkUrl);
                    intentH5.putExtra("params2", title);
                    intentH5.putExtra("params4", type);
                    intentH5.putExtra("params5", identification);
                    startActivity(intentH5);

                } else if ("PDF".equals(type)) {
                    Intent intentPDF = new Intent(getActivity(), ResourceDetailActivity.class);
                    intentPDF.putExtra("params1", linkUrl);
                    intentPDF.putExtra("params2", title);
                    intentPDF.putExtra("params4", type);
                    intentPDF.putExtra("params5", identification);
                    startActivity(intentPDF);

                } else if ("ZIP".equals(type)) {
                    // ZIP only shows a one-button note, and nothing is opened.
                    DialogManager.getInstance().showNoteOnlyOneButton(getActivity(), "提示", getActivity().getResources().getString(R.string.zip_unsupport));
                } else if ("FOLDER".equals(type)) {
                    // The child folder gets its id, title and referenceResourceId, as the first
                    // level passes them.
                    String folderId =  String.valueOf(itemBean.getIdentification());
                    Intent intentH5 = new Intent(getActivity(), ResourceFolderActivity.class);
                    intentH5.putExtra("params1", folderId);
                    intentH5.putExtra("params2", title);
                    intentH5.putExtra("referenceResourceId", itemBean.getReferenceResourceId());
                    startActivity(intentH5);
                } else {
                    // Any type not matched above opens the same detail screen as PDF.
                    Intent intentPDF = new Intent(getActivity(), ResourceDetailActivity.class);
                    intentPDF.putExtra("params1", linkUrl);
                    intentPDF.putExtra("params2", title);
                    intentPDF.putExtra("params4", type);
                    intentPDF.putExtra("params5", identification);
                    startActivity(intentPDF);

                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);

        mAdapter.openLoadAnimation();

        // Pull-to-refresh resets the shared load-more helper, then fetches this folder again.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                getPresenter().loadMoreDefault.refresh();
                getPresenter().getResList(mParentId);
            }
        });

        // Triggers the first load through the same refresh path.
        mPtrFrame.autoRefresh();

    }

    /**
     * Bound to toggle_iv; it closes the hosting activity rather than popping the fragment.
     */
    @Override
    @OnClick(R.id.toggle_iv)
    public void doBack() {
        getActivity().finish();
    }

    /**
     * Sets the back icon again each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
    }

    /**
     * Pads the title bar below the status bar, then requests a dark status bar font.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mTitleLayout).init(); //解决状态栏和布局重叠问题

        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

}
