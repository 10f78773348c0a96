/*
 * Shows the users who have or have not submitted a paper, loads that list through the presenter
 * and narrows it by a name keyword. newInstance stores the arguments, onActivityCreated reads them
 * and asks SubmitNamePresenter for the list, and the presenter hands the result to setDataList.
 * setDataList fills the adapter, gives the same list to the filter as its source, may apply one
 * pending search taken from the hosting NameListActivity, and reports the size to an optional
 * listener. The adapter and the filter share the done flag, noteType and activityId, which decide
 * each row's contents, its click target, the label text and how avatars load.
 */
package com.open.face2facemanager.business.vote;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.base.FrecoFactory;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.recyclerview.DividerItemDecoration;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.CommonSearchFilter;
import com.open.face2facecommon.factory.qa.QAResultBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseFragment;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.AvatarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RequiresPresenter(SubmitNamePresenter.class)
public class SubmitNameFragment extends BaseFragment<SubmitNamePresenter> {

    /**
     * The empty-state view and its text are also handed to SubmitPersonFilter in onViewCreated.
     */
    @BindView(com.face2facelibrary.R.id.no_data_view)
    View noDataView;


    @BindView(R.id.tv_empty)
    TextView noDataTv;
    private PersonAdapter mAdapter;

    @BindView(R.id.submited_list)
    RecyclerView submitedList;

    /**
     * Only seeds the adapter; setDataList passes each new list straight to the adapter and never
     * adds to this one.
     */
    List<UserBean> list = new ArrayList<>();

    QAResultBean mQAResultBean;

    String paperId;

    private String noteType;
    /**
     * "1" marks the submitted list; any other value is treated as the not-submitted list by the
     * label, the rows and the click handling.
     */
    private String done;

    private AvatarHelper avatarHelper;


    /**
     * Passed to the presenter's initData to choose the empty-state messages stored in mMap.
     */
    int mTotal;

    private String activityId;
    private String courseId;

    /**
     * Empty-state messages keyed by note type, each a two-entry list built by initData.
     */
    HashMap<String, List<String>> mMap;
    /**
     * When set, the next setDataList reapplies the host activity's current search once and then
     * clears the flag.
     */
    private boolean loadFilter;

    public void setLoadFilter(boolean loadFilter) {
        this.loadFilter = loadFilter;
    }

    /**
     * Told after each load with the done flag and the adapter's item count.
     */
    public interface onLoadSucceedListener {
        public void onLoadListener(String done, int size);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here makes the annotated views usable in onViewCreated, which runs next.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        avatarHelper = new AvatarHelper();
        submitedList.setLayoutManager(new LinearLayoutManager(getActivity()));
        submitedList.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        // The adapter and the filter are created here, so setDataList must not run before
        // onViewCreated.
        mAdapter = new PersonAdapter(R.layout.item_chatgroup, list);
        submitedList.setAdapter(mAdapter);
        submitPersonFilter = new SubmitPersonFilter(noDataView, noDataTv);
    }

    /**
     * Called with the server result. The order matters: the adapter shows the full list, the
     * filter takes it as its source, and only then is a pending search applied to the new data.
     * The listener and the empty view read the adapter count afterwards, so both see the filtered
     * size when a search ran.
     */
    public void setDataList(List<UserBean> beanList) {
        mAdapter.setNewData(beanList);
        submitPersonFilter.setDataSource(beanList);
        //加载filter
        if (loadFilter) {
            // Assumes the host is NameListActivity, so loadFilter should only be set when it is.
            NameListActivity nameListActivity = (NameListActivity) getActivity();
            TextView textLabel = nameListActivity.getTextLabel();
            String searchText = nameListActivity.getSearchText().toString();
            searchFilter(textLabel, searchText);
            loadFilter = false;
        }
        if (loadListener != null) {
            loadListener.onLoadListener(done, getListSize());
        }

        // Checks the adapter count after any filtering, so a search with no matches also shows the
        // empty message ("no data for now").
        if (mAdapter.getItemCount() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            noDataTv.setText("暂时没有数据哦");
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 0 before onViewCreated has built the adapter, or when the adapter holds no list.
     */
    public int getListSize() {
        if (mAdapter != null && mAdapter.getData() != null) {
            return mAdapter.getData().size();
        } else {
            return 0;
        }

    }


    private SubmitPersonFilter submitPersonFilter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    onLoadSucceedListener loadListener;

    public void setLoadListener(onLoadSucceedListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_submited;
    }


    /**
     * Set by searchFilter so that filterResult can write the counted title into it.
     */
    private TextView label;

    public void searchFilter(TextView label, CharSequence keyword) {
        this.label = label;
        submitPersonFilter.filter(keyword);
    }

    /**
     * Keeps users whose name contains the keyword as a case-sensitive substring; for example "Li"
     * matches "Li Lei" but not "li".
     */
    private class SubmitPersonFilter extends CommonSearchFilter<UserBean> {

        public SubmitPersonFilter(View noDataView, TextView tips) {
            super(noDataView, tips);
        }

        @Override
        public boolean accept(String conditon, UserBean userBean) {
            if (userBean.getName().contains(conditon)) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void filterResult(List<UserBean> max, String keyword) {
            if (mAdapter != null) {
                mAdapter.setNewData(max);
                int size = 0;
                if (max != null) {
                    size = max.size();
                }
                if ("1".equals(done)) {
                    label.setText("已提交" + "(" + (size) + ")");
                } else {
                    label.setText("未提交" + "(" + (size) + ")");

                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(this, getView());
        // Reads the arguments only once the activity exists, since getIntentData shows a dialog on
        // getActivity().
        getIntentData();
    }


    /**
     * Does nothing without arguments. Otherwise it reads the values newInstance stored, builds
     * mMap, shows a loading dialog and then starts the request with the ids it has just read.
     */
    private void getIntentData() {

        Bundle arguments = getArguments();
        if (arguments != null) {
            mQAResultBean = (QAResultBean) arguments.getSerializable("mQAResultBean");
            paperId = arguments.getString("paperId");
            done = arguments.getString("done");
            noteType = arguments.getString("noteType");
            mTotal = arguments.getInt("mTotal");
            SubmitNamePresenter presenter = getPresenter();
            mMap = presenter.initData(mTotal);
            DialogManager.getInstance().showNetLoadingView(getActivity());
            activityId = arguments.getString("activityId");
            courseId = arguments.getString("courseId");
            getPresenter().getList(paperId, done, activityId, courseId, noteType);
        }
    }

    // 是否为合并类型：false：为老类型，true：为合并的类型
    public boolean isMergeType() {
        // True when activityId is "0", null or empty. This is the same test the presenter uses to
        // choose the merged request, so the avatar loading and the request type agree.
        return "0".equals(activityId) || TextUtils.isEmpty(activityId);
    }

    /**
     * activityId is read from the bean, so QAResultBean must not be null; the keys here must match
     * those read in getIntentData.
     */
    public static SubmitNameFragment newInstance(QAResultBean QAResultBean, String id, String done, String noteType, int mTotal, String courseId) {

        Bundle args = new Bundle();

        args.putSerializable("mQAResultBean", QAResultBean);
        args.putString("paperId", id);
        args.putString("done", done);
        args.putString("noteType", noteType);
        args.putInt("mTotal", mTotal);
        args.putString("activityId", QAResultBean.getActivityId());
        args.putString("courseId", courseId);

        SubmitNameFragment fragment = new SubmitNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private class PersonAdapter extends OnionRecycleAdapter<UserBean> {

        public PersonAdapter(int layoutResId, List<UserBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserBean item) {
            super.convert(helper, item);
            ImageView arrowRight = (ImageView) helper.getView(R.id.item_chat_arrow_right);
            SimpleDraweeView avatar = (SimpleDraweeView) helper.getView(R.id.avatar);


            // Only rows of the submitted list (done "1") show the submit time. Others hide it
            // explicitly because a recycled row may still carry the earlier visibility.
            if (Integer.parseInt(done) == 1) {
                TextView submitTime = (TextView) helper.getView(R.id.report_submit_time);
                submitTime.setVisibility(View.VISIBLE);

                submitTime.setText(item.getSubmitTime());

            } else {
                TextView submitTime = (TextView) helper.getView(R.id.report_submit_time);
                submitTime.setVisibility(View.GONE);
            }
            TextView name = (TextView) helper.getView(R.id.tv_gropuname);
            // Runs the name through the filter's formatByKeyword so the row reflects the current
            // search.
            name.setText(submitPersonFilter.formatByKeyword(item.getName()));

            // 如果提交了
            if (done.equals("1") && (noteType.equals("INTROSPECTION") || noteType.equals("QUESTIONNAIRE"))) {

                // On the submitted list, introspection and questionnaire rows open
                // IntrospectionDetailActivity with the user id, paper id, type, activity and
                // course.
                helper.getView(R.id.item_chatgroup_name_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), IntrospectionDetailActivity.class);
                        intent.putExtra("params1", "" + item.getIdentification());
                        intent.putExtra("params2", paperId);
                        intent.putExtra("params3", noteType);
                        intent.putExtra("activityId", activityId);
                        intent.putExtra("courseId", courseId);

                        getActivity().startActivity(intent);
                    }
                });
                arrowRight.setVisibility(View.VISIBLE);
            }
            // 匿名问卷不可进入详情
            if (done.equals("1") && noteType.equals("QUESTIONNAIRE")) {
                // An anonymous questionnaire (realNameFlag 0) removes the click and the arrow set
                // just above, so this check must stay after that block.
                if (mQAResultBean.getRealNameFlag() == 0) {
                    helper.getView(R.id.item_chatgroup_name_ll).setOnClickListener(null);
                    arrowRight.setVisibility(View.GONE);
                }
            }

            // Merged-type activities load the avatar directly. The older type goes through
            // AvatarHelper with the user id and the current class id.
            if (isMergeType()) {
                FrecoFactory.getInstance().disPlayAvatar(TApplication.getInstance(), avatar, item.getMiniAvatar(), item.getRole());
            } else {
                avatarHelper.initAvatar(avatar, item.getMiniAvatar(), "" + item.getIdentification(), TApplication.getInstance().clazzId + "", item.getRole());
            }
        }
    }


}
