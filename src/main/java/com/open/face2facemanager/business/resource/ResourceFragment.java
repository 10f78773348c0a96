/*
 * Shows one level of a resource list, chosen by a parent id, under a header with add-by-link,
 * add-from-computer and library entries, and opens each row according to its type.
 * onActivityCreated calls initView, which binds the views, builds the row adapter and hands a
 * load-more helper to the presenter's loadMoreDefault. It then starts a pull-to-refresh whose
 * callback resets paging and asks the presenter for the list of mParentId. The adapter and the
 * load-more helper wrap the same list, so both see the same rows. updateList ends a refresh and
 * redraws, deleteSuccess drops the row picked for deletion, and the static REFRESH_DATA flag or
 * result code 100 triggers a reload.
 */
package com.open.face2facemanager.business.resource;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.common.view.CustomBottomDialog;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.face2facelibrary.utils.ToastUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facecommon.player.PlayActivity;
import com.open.face2facecommon.resource.WebViewActivity;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseFragment;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.main.MainActivity;
import com.open.face2facemanager.utils.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

/**
 * 资源
 */
@RequiresPresenter(ResourcePresenter.class)
public class ResourceFragment extends BaseFragment<ResourcePresenter> {

    @BindView(R.id.title_tv)
    TextView mTitle;

    @BindView(R.id.res_recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.rl_headtop)
    View mTitleLayout;

    /**
     * Bound through the com.open.live R class rather than this module's; clicks on it run doBack.
     */
    @BindView(com.open.live.R.id.toggle_iv)
    SimpleDraweeView mTitleLeft;


    /**
     * Filled from the separately inflated header in initHeadView, not by ButterKnife, because they
     * are not part of the fragment layout.
     */
    TextView mAddUrlTv;
    TextView mAddPcTv;


    protected OnionRecycleAdapter<ResourceBean> mAdapter;


    /**
     * Row whose delete icon was tapped; deleteSuccess removes this exact object, so it must be set
     * before the delete dialog can finish.
     */
    ResourceBean currentResBean;

    /**
     * Static, so it is shared by every instance: whoever sets it true gets one auto-refresh on the
     * next onResume of an instance whose refresh layout exists.
     */
    public static boolean REFRESH_DATA = false;

    /**
     * The parent id goes into the arguments so initView can read it back after the fragment is
     * recreated.
     */
    public static ResourceFragment newInstance(String parentId) {
        ResourceFragment fragment = new ResourceFragment();
        // 以下是保存数据，在public void setArguments (Bundle args) 方法中使用
        Bundle bundle = new Bundle();
        bundle.putString("parentId", parentId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs here because initView needs getView(), which exists once the view has been created.
        initView();

    }

    /**
     * Does nothing if no row was picked; otherwise it removes that object and redraws the whole
     * list.
     */
    public void deleteSuccess() {
        if (currentResBean != null) {
            mAdapter.getData().remove(currentResBean);
            mAdapter.notifyDataSetChanged();
            ToastUtils.show(mContext, "删除成功");
        }
    }

    /**
     * The dialog's only item has index 1, and tapping any item shows a loading view, sends the id
     * as a decimal string (42 becomes "42") to the presenter and closes the dialog.
     */
    public void showDeleteDialog(long resId) {
        final CustomBottomDialog bottomDialog = new CustomBottomDialog(getActivity());
        bottomDialog.setBottomTitle("确定删除该资源吗？");
        bottomDialog.addBottomItemView(1, "删除");
        bottomDialog.setOnBottomDialogClick(new CustomBottomDialog.OnBottomDialogClick() {
            @Override
            public void onItemClick(View view, int position) {
                DialogManager.getInstance().showNetLoadingView(getContext(), "正在删除，请稍后...");
                getPresenter().deleteResource(resId + "");
                bottomDialog.dismiss();
            }
        });
        bottomDialog.show();
    }

    /**
     * Backing list shared by the adapter and the load-more helper.
     */
    List<ResourceBean> resourceTypeTtemEntities = new ArrayList<>();


    /**
     * Replaced in initView by the "parentId" argument.
     */
    protected String mParentId = "";


    protected void initView() {
        // Binding has to happen first, since every line below uses the bound views.
        ButterKnife.bind(this, getView());
        mTitleLayout.setVisibility(View.GONE);
        mParentId = getArguments().getString("parentId");
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.resource_top_layout, null);
        initHeadView(headView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // convert runs each time a row is bound, and row views are reused, so every branch below
        // sets visibility and drawables explicitly instead of relying on defaults.
        mAdapter = new OnionRecycleAdapter<ResourceBean>(R.layout.resource_item, resourceTypeTtemEntities) {
            @Override
            protected void convert(BaseViewHolder helper, final ResourceBean item) {
                ImageView imageView = (ImageView) helper.getView(R.id.resource_icon);

                ImageView refIcon = (ImageView) helper.getView(R.id.refIcon);
                // The marker icon shows only for a nonzero reference id.
                if (item.getReferenceResourceId() != 0) {
                    refIcon.setVisibility(View.VISIBLE);
                } else {
                    refIcon.setVisibility(View.GONE);
                }

                TextView titleTv = (TextView) helper.getView(R.id.resource_item_title_tv);
                TextView broseTv = (TextView) helper.getView(R.id.resource_item_brows_tv);
                TextView peopleCountTv = (TextView) helper.getView(R.id.resource_item_peoplecount_tv);
                ImageView deleteIcon = (ImageView) helper.getView(R.id.deleteIcon);
                // A new listener is set on every bind, so it always captures the item currently
                // shown in this row.
                deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentResBean = item;
                        showDeleteDialog(item.getIdentification());
                    }
                });
                // Rows with class id 0 get no delete action; INVISIBLE keeps the icon's space, so
                // the row layout does not shift.
                if (item.getClazzId() == 0) {
                    deleteIcon.setVisibility(View.INVISIBLE);
                } else {
                    deleteIcon.setVisibility(View.VISIBLE);
                }

                // 按资源类型设置图标
                String type = item.getType();
                // Any type not listed falls to the default icon.
                switch (type) {
                    case "VIDEO":
                        // video
                        imageView.setImageResource(R.mipmap.video_icon);
                        break;
                    case "WORD":
                        // word
                        imageView.setImageResource(R.mipmap.word_icon);
                        break;
                    case "TEXT":
                        // 文本Text
                        imageView.setImageResource(R.mipmap.icon_resource_txt);
                        break;
                    case "PPT":
                        // ppt
                        imageView.setImageResource(R.mipmap.ppt_icon);
                        break;
                    case "PDF":
                        // pdf
                        imageView.setImageResource(R.mipmap.pdf_icon);
                        break;
                    case "URL":
                        // url
                        imageView.setImageResource(R.mipmap.url_upload);
                        break;
                    case "FOLDER":
                        // folder
                        imageView.setImageResource(R.mipmap.folder_icon);

                        break;
                    case "ZIP":
                        // zip
                        imageView.setImageResource(R.mipmap.img_resource_zip);
                        break;
                    default:
                        // 其他
                        imageView.setImageResource(R.mipmap.icon_resource_default);

                        break;
                }
                titleTv.setText(item.getName());

                // Folders show only a file count, ZIP rows show only the fixed text, and every
                // other type shows a view count plus either the fixed text (class id 0) or a
                // people count, e.g. viewPeopleCount 7 gives "查看人数:7".
                if ("FOLDER".equals(type)) {
                    String text = mContext.getString(R.string.res_folder_count, String.valueOf(item.getFileCount()));
                    Drawable drawable = getResources().getDrawable(R.mipmap.res_file_img);
                    peopleCountTv.setVisibility(View.GONE);
                    broseTv.setVisibility(View.VISIBLE);
                    // setCompoundDrawables uses the drawable's bounds, so they must be set or the
                    // icon draws with zero size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    broseTv.setCompoundDrawables(drawable, null, null, null);
                    broseTv.setText(text);
                } else if ("ZIP".equals(type)) {
                    peopleCountTv.setVisibility(View.VISIBLE);
                    broseTv.setVisibility(View.GONE);
                    // Clears any people icon left over from the previous use of this reused row.
                    peopleCountTv.setCompoundDrawables(null, null, null, null);
                    peopleCountTv.setText(mContext.getResources().getString(R.string.feikaohengxingziyuan));
                } else {
                    String text = mContext.getString(R.string.res_brows_count, String.valueOf(item.getViewCount()));
                    Drawable drawable = getResources().getDrawable(R.mipmap.res_brows_img);
                    peopleCountTv.setVisibility(View.VISIBLE);
                    broseTv.setVisibility(View.VISIBLE);
                    if (item.getClazzId() == 0) {
                        peopleCountTv.setCompoundDrawables(null, null, null, null);
                        peopleCountTv.setText(getResources().getString(R.string.feikaohengxingziyuan));
                    } else {
                        Drawable drawableTmp = getResources().getDrawable(R.mipmap.img_resource_peaple);
                        drawableTmp.setBounds(0, 0, drawableTmp.getMinimumWidth(), drawableTmp.getMinimumHeight());
                        peopleCountTv.setCompoundDrawables(drawableTmp, null, null, null);

                        peopleCountTv.setText("查看人数:" + item.getViewPeopleCount());
                    }
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    broseTv.setCompoundDrawables(drawable, null, null, null);
                    broseTv.setText(text);
                }
            }

        };

        // The helper reads the same list, and each load-more asks the presenter for the next page
        // of the same parent.
        OpenLoadMoreDefault openLoadMoreDefault = new OpenLoadMoreDefault(getActivity(), resourceTypeTtemEntities);
        openLoadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getPresenter().getResList(mParentId);
            }
        });
        // This must be set before the auto-refresh below, because the refresh callback calls
        // refresh() on it.
        getPresenter().loadMoreDefault = openLoadMoreDefault;
        //设置加载控件
        mAdapter.setLoadMoreContainer(openLoadMoreDefault);

        mAdapter.setCallBack(new Action2<BaseViewHolder, ResourceBean>() {
            @Override
            public void call(BaseViewHolder baseViewHolder, ResourceBean resourceBean) {

            }
        });


        // Before opening anything, the tap reports the view through resView. VIDEO opens the
        // player; TEXT and URL open the web view; FOLDER opens a nested list; ZIP only shows a
        // dialog; PDF and every other type open the detail screen.
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                ResourceBean item = mAdapter.getItem(postion);
                getPresenter().resView(item.getIdentification());

                String type = item.getType();

                String linkUrl = item.getLinkUrl();
                String name = item.getName();
                long identification = item.getIdentification();
                Intent intent = null;

                if ("VIDEO".equals(type)) {
                    intent = new Intent(getActivity(), PlayActivity.class);
                    intent.putExtra("params1", linkUrl);
                    intent.putExtra("params2", name);
                    intent.putExtra("params4", type);
                    intent.putExtra("params5", identification);
                    startActivity(intent);
                } else if ("TEXT".equals(type)) {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    // The page address is formatted from the res_text_type_url string with a base
                    // host and the resource id, rather than taken from linkUrl.
                    intent.putExtra("params1", TApplication.getInstance().getResources()
                            .getString(R.string.res_text_type_url, "https://api.resource-host.example/", item.getIdentification()));
                    intent.putExtra("params2", name);
                    intent.putExtra("params4", type);
                    intent.putExtra("params5", item.getIdentification());
                    startActivity(intent);
                } else if ("URL".equals(type)) {

                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("params1", linkUrl);
                    intent.putExtra("params2", name);
                    intent.putExtra("params4", type);
                    intent.putExtra("params5", identification);
                    startActivity(intent);
                } else if ("PDF".equals(type)) {
                    intent = new Intent(getActivity(), ResourceDetailActivity.class);
                    intent.putExtra("params1", linkUrl);
                    intent.putExtra("params2", name);
                    intent.putExtra("params4", type);
                    intent.putExtra("params5", identification);
                    startActivity(intent);
                } else if ("FOLDER".equals(type)) {//当点中的是文件夹时，需要再跳转并传递一个parentId
                    // Folders send the id as a string in params1, unlike the other types, which
                    // send linkUrl there and the numeric id in params5.
                    String folderId = String.valueOf(item.getIdentification());
                    String folderName = item.getName();
                    intent = new Intent(getActivity(), ResourceFolderActivity.class);
                    intent.putExtra("params1", folderId);
                    intent.putExtra("params2", folderName);

                    // The reference id is passed along so the folder screen can tell a referenced
                    // folder apart.
                    intent.putExtra("referenceResourceId", item.getReferenceResourceId());

                    startActivity(intent);
                } else if ("ZIP".equals(type)) {//zip无法播放
                    DialogManager.getInstance().showNoteOnlyOneButton(getActivity(), "提示", getActivity().getResources().getString(R.string.zip_unsupport));
                } else {
                    intent = new Intent(getActivity(), ResourceDetailActivity.class);

                    intent.putExtra("params1", linkUrl);
                    intent.putExtra("params2", name);
                    intent.putExtra("params4", type);
                    intent.putExtra("params5", identification);
                    startActivity(intent);
                }
            }
        });
        mAdapter.openLoadAnimation();

        mRecyclerView.setAdapter(mAdapter);

        // The header is added after the adapter is attached, so it sits above the resource rows.
        mAdapter.addHeaderView(headView);

        mAdapter.openLoadAnimation();


        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                // Paging state is reset first so the reload starts from the first page instead of
                // appending.
                getPresenter().loadMoreDefault.refresh();//刷新状态要清空
                getPresenter().getResList(mParentId);
            }
        });


        // Starts the first load as soon as the list is built.
        mPtrFrame.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared even when the refresh layout is null, so that request is dropped,
        // not retried.
        if (REFRESH_DATA) {
            if (mPtrFrame != null) {
                mPtrFrame.autoRefresh();
            }
            REFRESH_DATA = false;
        }
    }

    private void initHeadView(View headView) {
        mAddUrlTv = headView.findViewById(R.id.resource_url_tv);
        mAddPcTv = headView.findViewById(R.id.resource_pc_tv);

        TextView repertoryTv = headView.findViewById(R.id.resource_repertory);
        // With no stored user the library entry stays visible; it is hidden only for the PROFESSOR
        // role.
        UserBean userBean = PreferencesHelper.getInstance().getBean(UserBean.class);
        if (userBean != null) {
            String roleE = userBean.getRole();
            //如果是老师，则隐藏资源库
            if ("PROFESSOR".equals(roleE)) {
                repertoryTv.setVisibility(View.GONE);
            }

        }

        repertoryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ResourceRepertoryActivity.class);
                // The library and link screens are started for a result so onActivityResult can
                // reload; the computer-upload screen below uses plain startActivity, so its return
                // does not trigger that reload.
                startActivityForResult(intent, 0);
                TongjiUtil.tongJiOnEvent(getActivity(), "id_resourcelibrary_click");
            }
        });

        mAddUrlTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_addres_url));
                Intent intent = new Intent(getActivity(), AddResForUrlActivity.class);
                startActivityForResult(intent, 0);
            }
        });
        mAddPcTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_addres_pc));
                Intent intent = new Intent(getActivity(), AddResForPcActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //执行刷新更新列表
        if (resultCode == 100) {
            getPresenter().loadMoreDefault.refresh();
            getPresenter().getResList(mParentId);
        }

    }


    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_resource;
    }


    /**
     * Expects the host activity to be MainActivity, because of the cast in the method body.
     */
    @OnClick(com.open.live.R.id.toggle_iv)
    public void doBack() {
        ((MainActivity) getActivity()).toggle();
    }

    /**
     * Same reset-then-fetch as the pull-to-refresh callback, but without showing the refresh
     * indicator.
     */
    @Override
    public void loadData() {
        getPresenter().loadMoreDefault.refresh();
        getPresenter().getResList(mParentId);
    }

    public void updateList() {
        // Stops the refresh indicator before redrawing with the rows now in the list.
        mPtrFrame.refreshComplete();
        mAdapter.notifyDataSetChanged();
        ResourceTabFragment resourceTabFragment = ((ResourceTabFragment) getParentFragment());
        // Only runs when this fragment is nested in a parent fragment; with no parent the tab
        // check is skipped.
        if (resourceTabFragment != null) {
            resourceTabFragment.checkTabAndRefresh();
        }
    }
}
