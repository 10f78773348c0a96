/*
 * Renders one tab of the completion report: either a list of students or a no-data view when the
 * list is empty. getInstance packs the tab type and user list into the fragment arguments, and
 * onActivityCreated reads them back. It then picks the empty view or the RecyclerView and binds
 * each row's name and avatar. Only type 2 rows also show the scored and to-score counts.
 */
package com.open.face2facemanager.business.work;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.R;
import com.face2facelibrary.common.view.RecyclerViewDecoration;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.factory.bean.HomeworkReviewUser;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.business.baseandcommon.BaseFragment;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.AvatarHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * description:每个人点评已完成，未完成情况界面
 */
public class ReviewCompletInfoFragment extends BaseFragment {

    private int mType;//列表类型：0为已完成，1为未提交，2为未评阅
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<HomeworkReviewUser>mAdapter;
    private AvatarHelper mAvatarHelper;
    private LinearLayout mNoDataView;
    private List<HomeworkReviewUser> mList;

    /**
     * The list is cast to Serializable, so it must be null or a Serializable implementation, or
     * the cast throws ClassCastException. Type is 0, 1 or 2, following the activity's tab order.
     */
    public static ReviewCompletInfoFragment getInstance(int type, List<HomeworkReviewUser> list){
        ReviewCompletInfoFragment f=new ReviewCompletInfoFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("mType",type);
        bundle.putSerializable("REVIEWUSER", (Serializable) list);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs here rather than in onCreate because it calls getView(), which needs the
        // fragment's view to already exist.
        initView();
    }
    private void initView(){
        Bundle bundle=getArguments();
        if(bundle!=null){
            // These keys must match the ones written in getInstance.
            mType=bundle.getInt("mType");
            mList= (List<HomeworkReviewUser>) bundle.getSerializable("REVIEWUSER");
        }
        // A null list, whether the argument is missing or was passed as null, becomes empty, so
        // the no-data view is shown instead of failing.
        if(mList==null){
            mList=new ArrayList<>();
        }
        mAvatarHelper=new AvatarHelper();
        // no_data_view comes from the library R imported at the top, while the other ids use the
        // app's R by its full name.
        mNoDataView=(LinearLayout)getView().findViewById(R.id.no_data_view);
        mRecyclerView=(RecyclerView)getView().findViewById(com.open.face2facemanager.R.id.complet_recycler);
        if(mList.isEmpty()){
            mNoDataView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }else{
            mNoDataView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.addItemDecoration(new RecyclerViewDecoration());
            mAdapter=new BaseQuickAdapter<HomeworkReviewUser>(com.open.face2facemanager.R.layout.item_homework_complet,mList) {
                @Override
                protected void convert(BaseViewHolder helper, HomeworkReviewUser item) {
                    SimpleDraweeView avatarView=(SimpleDraweeView)helper.getView(com.open.face2facemanager.R.id.complet_avatar);
                    helper.setText(com.open.face2facemanager.R.id.complet_name_tv,item.getName());
                    // On unreviewed rows, a scoredCount of 2 and a toScoreCount of 5 show "2/" and
                    // "5" in two separate text views; rows of other types leave these views as the
                    // layout sets them.
                    if(mType==2){
                        TextView totalCountTv=(TextView)helper.getView(com.open.face2facemanager.R.id.total_count_tv);
                        TextView reviewCountTv=(TextView)helper.getView(com.open.face2facemanager.R.id.review_count_tv);
                        TextView reviewLabelTv=(TextView)helper.getView(com.open.face2facemanager.R.id.review_label_tv);
                        totalCountTv.setText(item.getToScoreCount()+"");
                        reviewCountTv.setText(item.getScoredCount()+"/");
                        totalCountTv.setVisibility(View.VISIBLE);
                        reviewCountTv.setVisibility(View.VISIBLE);
                        reviewLabelTv.setVisibility(View.VISIBLE);
                    }
                    // The avatar is built from the item's mini avatar and identification, plus the
                    // application-wide clazzId.
                    mAvatarHelper.initAvatar(avatarView,item.getMiniAvatar(), item.getIdentification()+"", TApplication.getInstance().clazzId+"",null);
                }
            };
            mRecyclerView.setAdapter(mAdapter);
        }
    }
    @Override
    protected int createViewByLayoutId() {
        // BaseFragment uses this layout id for the view that initView later searches.
        return com.open.face2facemanager.R.layout.fragment_each_mark_complet;
    }
}
