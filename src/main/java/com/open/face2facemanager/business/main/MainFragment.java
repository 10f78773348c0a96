/*
 * Shows the course list on the home screen and routes header and shortcut taps to other screens.
 * initView runs from onActivityCreated, once the views are bound. It sets up the RecyclerView with
 * an empty HomeAdapter, hooks pull-to-refresh, and asks MainPresenter for courses. onResume and
 * taps on the empty view ask again. The presenter calls back into showCoursesList and updateMap,
 * which both feed the shared adapter, so mAdapter must exist before those callbacks arrive.
 */
package com.open.face2facemanager.business.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.adapter.HomeAdapter;
import com.open.face2facemanager.business.baseandcommon.BaseFragment;
import com.open.face2facemanager.business.integral.IntegralSortActivity;
import com.open.face2facemanager.business.mention.MentionActivity;
import com.open.face2facemanager.business.vote.VoteActivity;
import com.open.face2facemanager.business.work.SendWorkActivity;
import com.open.face2facemanager.factory.bean.courses.CoursesListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

/*
* 查看所有课程的页面
* */
@RequiresPresenter(MainPresenter.class)
public class MainFragment extends BaseFragment<MainPresenter> {
    @BindView(R.id.home_recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.title_tv) TextView mTitle;
    @BindView(R.id.right_tv) TextView mTitleRight;
    @BindView(R.id.tv_empty) TextView mTemptyTv;
    @BindView(R.id.new_point) ImageView new_point;

    /**
     * Created in initView; every method that touches it, including the presenter callbacks,
     * assumes initView has already run.
     */
    private HomeAdapter mAdapter;
    @BindView(com.face2facelibrary.R.id.no_data_view) LinearLayout mNoDataView;
    @BindView(R.id.main_layout) LinearLayout mMainLayout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    private void initView(){
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTitle.setText(getResources().getString(R.string.home));
        mTitleRight.setText(getResources().getString(R.string.clazz_introduce));
        mTitleRight.setVisibility(View.VISIBLE);
        // Starts with an empty list; real data arrives later through showCoursesList.
        mAdapter=new HomeAdapter(new ArrayList<CoursesBean>(),this);
        mRecyclerView.setAdapter(mAdapter);
        // On pull-to-refresh the course request is started again, and updateList ends the refresh
        // indicator and redraws with the adapter's current data.
        initPtrFrameLayout(new Action1<String>() {
            @Override public void call(String s){
                getPresenter().getCoursesList();
                updateList();
            }
        });
        getPresenter().getCoursesList();
    }

    /**
     * Stops the refresh indicator and redraws rows from whatever list the adapter holds now.
     */
    public void updateList(){
        mPtrFrame.refreshComplete();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Assumes the host activity is MainActivity; any other host fails the cast.
     */
    @OnClick(com.open.live.R.id.toggle_iv) public void shouMenu(){
        ((MainActivity)getActivity()).toggle();
    }

    @OnClick(R.id.right_tv) public void introduceClass(){
        startActivity(new Intent(getActivity(), ProjectIntroduceActivity.class));
    }

    /**
     * Shows a loading dialog before retrying the course request from the empty view.
     */
    @OnClick(com.face2facelibrary.R.id.no_data_view) public void tryLoad(){
        DialogManager.getInstance().showNetLoadingView(getActivity());
        getPresenter().getCoursesList();
    }


    @Override public void loadData(){
        getPresenter().getCoursesList();
    }

    /**
     * An empty course list swaps the main layout for the no-data view and leaves the adapter's
     * previous data untouched. A non-empty list swaps back only if the no-data view is showing,
     * then hands the courses to the adapter.
     */
    public void showCoursesList(CoursesListBean coursesListBean){
        if(coursesListBean.getCourses().size()==0){
            mNoDataView.setVisibility(View.VISIBLE);
            mMainLayout.setVisibility(View.GONE);
            mTemptyTv.setText(getResources().getString(R.string.no_data_text));
        }else{
            if(mNoDataView.getVisibility()==View.VISIBLE){
                mNoDataView.setVisibility(View.GONE);
                mMainLayout.setVisibility(View.VISIBLE);
            }
            mAdapter.setData(coursesListBean.getCourses());
        }
    }

    @Override protected int createViewByLayoutId(){
        return R.layout.fragment_main_layout;
    }
    /**
     * title_tv is routed here but has no case in the switch, so tapping the title does nothing.
     */
    @OnClick({ R.id.title_tv, R.id.home_sendwork_tv, R.id.home_questions_tv, R.id.home_group_tv, R.id.home_mention_tv })
    public void onClickView(View v){
        switch(v.getId()){
            case R.id.home_sendwork_tv:
                // SendWorkActivity and VoteActivity both receive the adapter's current course list
                // under key params1 and are started with request code 0.
                Intent intent=new Intent(getActivity(), SendWorkActivity.class);
                intent.putStringArrayListExtra("params1", (ArrayList)mAdapter.getDataList());
                startActivityForResult(intent,0);
                break;
            case R.id.home_questions_tv:
                Intent intent2=new Intent(getActivity(), VoteActivity.class);
                intent2.putStringArrayListExtra("params1", (ArrayList)mAdapter.getDataList());
                startActivityForResult(intent2,0);
                break;
            case R.id.home_group_tv:
                startActivity(new Intent(getActivity(), IntegralSortActivity.class));
                break;
            case R.id.home_mention_tv:
                startActivity(new Intent(getActivity(), MentionActivity.class));
                break;
        }

    }

    /**
     * Reloads courses every time the fragment resumes, so coming back from the started screens
     * refreshes the list.
     */
    @Override public void onResume(){
        super.onResume();
        loadData();
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setRedPotinVisiblity(int visiblity){
        new_point.setVisibility(visiblity);
    }

    /**
     * Receives the presenter's new-homework map and passes it to the adapter.
     */
    public void updateMap(HashMap<String, Integer> map){
        mAdapter.setMap(map);
    }

    public List<CoursesBean> getDataList(){
        return mAdapter.getDataList();
    }
}
