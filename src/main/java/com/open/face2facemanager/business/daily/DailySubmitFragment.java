/*
 * Shows one tab of students for a log task: their avatars, names and "submitted/required" counts,
 * with the option to open a student's logs or send a one-time reminder. The host pushes data in
 * through update(), which replaces the adapter contents and the search source. A pull-to-refresh
 * passes the tab type back through OnLoadLisenter, and resetRefresh() ends the spinner. Search
 * text reaches LogPersonFilter through searchFilter(), and LogPersonFilter writes the filtered
 * rows and the new count into the host's shared tab titles. initView() runs in onActivityCreated
 * and creates mAdapter and logPersonFilter, so update() and searchFilter() depend on it having run
 * first.
 */
package com.open.face2facemanager.business.daily;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.common.view.RecyclerViewDecoration;
import com.face2facelibrary.common.view.indexbar.IndexBar;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.tablayout.SegmentTabLayout;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.PinYinUtil;
import com.face2facelibrary.utils.StrUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.CommonSearchFilter;
import com.open.face2facecommon.factory.log.LogNameBean;
import com.open.face2facecommon.factory.log.LogNameItemBean;
import com.open.face2facecommon.log.LogDetailActivity;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseFragment;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.AvatarHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(DailySubmitPresenter.class)
public class DailySubmitFragment extends BaseFragment<DailySubmitPresenter> implements View.OnClickListener {

    /**
     * Tab types. The host creates the unfinished tab with 0 and the finished tab with 1, and
     * filterResult picks which title slot to rewrite from this value.
     */
    public static final int UN_SUBMITT = 0;
    public static final int FIN_SUBMITT = 1;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<LogNameItemBean> mAdapter;
    /**
     * Source rows for this tab. update() replaces it, and initView() makes it an empty list when
     * no argument list was passed, so the adapter never receives null.
     */
    private List<LogNameItemBean> mList;
    private IndexBar indexBar;
    private TextView mTvLetter;
    /**
     * First-letter index built by fillNameAndSort: distinct upper-case letters in sorted order,
     * with "#" last when any name starts with neither a Latin letter nor a Chinese character.
     */
    private ArrayList<String> listLetters = new ArrayList<>();
    private View emptyView;
    private TextView noDataTextView;
    private LinearLayout remind_layout;
    private LinearLayout bottom_layout;
    private TextView top_tv;
    private TextView bottom_tv;
    private LogNameBean mLogNameBean;
    private int mType;
    /**
     * Runs the delayed hide of the letter hint on the thread that created the fragment.
     */
    private Handler mHander = new Handler();
    private AvatarHelper mAvatarHelper;
    private RelativeLayout align_layout;
    private LogPersonFilter logPersonFilter;
    private SegmentTabLayout mTabLayout;
    /**
     * Tab layout and title array handed in by the host through searchFilter(). The array is the
     * host's own, so writing a slot here changes the host's titles too.
     */
    private String[] mTitles;

    public void setOnLoadLisenter(OnLoadLisenter lisenter) {
        this.lisenter = lisenter;
    }

    OnLoadLisenter lisenter;

    /**
     * Called with the tab type when the user pulls to refresh, so the host knows which tab's
     * spinner to stop.
     */
    interface OnLoadLisenter{
        void onLoad(int type);
    }

    //允许传递一个list
    public static DailySubmitFragment onNewInstance(int type) {
        return onNewInstance(type, null);
    }


    /**
     * The list is cast to Serializable for the Bundle. Passing null stores null, and initView()
     * then falls back to an empty list.
     */
    public static DailySubmitFragment onNewInstance(int type, List<LogNameItemBean> list) {
        DailySubmitFragment mDailySubmitFragment = new DailySubmitFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        bundle.putSerializable("LIST", (Serializable) list);
        mDailySubmitFragment.setArguments(bundle);
        return mDailySubmitFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_daily_submit;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        // Arguments are read here rather than in onCreate, so mType and mList are set before the
        // adapter is built just below.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mType = arguments.getInt("TYPE");
            mList = (List<LogNameItemBean>) arguments.getSerializable("LIST");
        }
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mAvatarHelper = new AvatarHelper();

        bottom_layout = (LinearLayout) getView().findViewById(com.open.face2facecommon.R.id.bottom_layout);
        remind_layout = (LinearLayout) getView().findViewById(R.id.remind_layout);
        top_tv = (TextView) getView().findViewById(R.id.top_tv);
        bottom_tv = (TextView) getView().findViewById(R.id.bottom_tv);
        remind_layout.setOnClickListener(this);
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.daily_submit_recycleview);
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new RecyclerViewDecoration());

        mAdapter = new BaseQuickAdapter<LogNameItemBean>(R.layout.item_dailysubmit, mList) {
            @Override
            protected void convert(BaseViewHolder helper, LogNameItemBean item) {
                SimpleDraweeView avatar = helper.getView(R.id.avatar);
                // The avatar helper receives the user id and the current class id as strings.
                mAvatarHelper.initAvatar(avatar, item.getMiniAvatar(), item.getUserId() + "", TApplication.getInstance().clazzId + "", null);
                helper.setText(R.id.name_tv, logPersonFilter.formatByKeyword(item.getName()));
                // Shows finished and required counts side by side, for example 2/5 when two of
                // five required logs are in.
                helper.setText(R.id.dailycount_tv, "提交日志个数／要求个数：" + item.getFinishedCount() + "/" + item.getRequiredCount());

            }
        };
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads from the adapter's current data rather than mList, so after a search the
                // position maps to the filtered row.
                LogNameItemBean bean = mAdapter.getData().get(position);
                // Opens the detail screen only for students with at least one submitted log, and
                // passes the name and the user id as a string. Otherwise it only shows a toast.
                if (bean.getFinishedCount() > 0) {
                    Intent intent = new Intent(getActivity(), LogDetailActivity.class);
                    intent.putExtra("logName", bean.getName());
                    intent.putExtra("logUserId", String.valueOf(bean.getUserId()));
                    startActivity(intent);
                } else {
                    ToastUtils.show(getActivity(), "该学员还未提交日志");
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String aBoolean) {
                // The String argument is ignored. The refresh only reports this tab's type to the
                // host, which reloads and later calls resetRefresh().
                if (lisenter != null) {
                    lisenter.onLoad(mType);
                }
            }
        });
        initEmptyView();
        noDataTextView = (TextView) emptyView.findViewById(R.id.tv_empty);
        // Created after the empty view so the filter can show that view and its text when nothing
        // matches.
        logPersonFilter = new LogPersonFilter(emptyView, noDataTextView);
    }

    private void initEmptyView() {
        // Inflated with no parent, which drops the layout params from the XML root. That is why
        // MATCH_PARENT params are set explicitly below.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.no_data_view, null);
        LinearLayout noDataView = (LinearLayout) emptyView.findViewById(com.face2facelibrary.R.id.no_data_view);
        emptyView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.VISIBLE);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    //根据拿到的数据更新列表UI。
    public void update(List<LogNameItemBean> list, LogNameBean logNameBean) {
        LogUtil.i("DailySub","DailySub update() list.size = "+list.size());
        for(int i = 0;i<list.size();i++){
            LogUtil.i("DailySub","DailySub update() bean = "+list.get(i).getName());
        }
        // A null list keeps the previous rows, and those are what get pushed to the adapter.
        if (list != null) {
            mList = list;
        }
        LogUtil.i("DailySub","DailySub update() ==================== ");
        for(int i = 0;i<mList.size();i++){
            LogUtil.i("DailySub","DailySub update() mBean = "+mList.get(i).getName());
        }
        LogUtil.i("DailySub","DailySub update() ==================== ");
        for(int i = 0;i<listLetters.size();i++){
            LogUtil.i("DailySub","DailySub update() letter = "+listLetters.get(i));
        }
        mAdapter.setAllNewData(mList);
        // Shows emptyView in place of the rows whenever the data is empty.
        mAdapter.setEmptyView(true, emptyView);
        // Without a LogNameBean the method stops here: the remind bar is left as it was and the
        // search source is not refreshed.
        if (logNameBean == null) {
            return;
        }
        mLogNameBean = logNameBean;
        controlRemindButton(logNameBean);
        logPersonFilter.setDataSource(mList);
    }

    private void controlRemindButton(LogNameBean logNameBean) {
        if (logNameBean == null) {
            return;
        }
        String role = TApplication.getInstance().getUserRole();
        // The remind bar appears only on the unfinished tab, for a role other than "PROFESSOR",
        // and only when there are students to remind. In every other case it is hidden.
        if (mType == UN_SUBMITT && !"PROFESSOR".equals(role) && !mList.isEmpty()) {
            bottom_layout.setVisibility(View.VISIBLE);
            // A positive remaining-reminder count gives a green, enabled button. Zero or less
            // falls through to the gray, disabled state.
            if (logNameBean.getRemainRemindTimes() > 0) {
                remind_layout.setBackgroundResource(R.drawable.shap_green);
                top_tv.setText("一键提醒未完成学员");
                bottom_tv.setVisibility(View.GONE);
                remind_layout.setEnabled(true);
            } else {
                notSubmit();
            }
        } else {
            bottom_layout.setVisibility(View.GONE);
        }
    }

    public void resetRefresh() {
        // Ends the pull-to-refresh animation set up by initPtrFrameLayout.
        mPtrFrame.refreshComplete();
    }

    private void notSubmit() {
        remind_layout.setBackgroundResource(R.drawable.shap_gray);
        top_tv.setText("已发送到未完成学员");
        bottom_tv.setVisibility(View.VISIBLE);
        bottom_tv.setText("每天只能发送一次");
        remind_layout.setEnabled(false);
    }

    /**
     * Called after a reminder has been sent, so the button takes the gray, disabled state with the
     * once-a-day note.
     */
    public void submintSuccess() {
        notSubmit();
    }

    /**
     * An empty letter list hides the index bar and attaches no listeners. The touch listener and
     * the scroll listener below keep the bar and the list in step in both directions.
     */
    public void initIndexBar(ArrayList<String> listLetters, RecyclerView recyclerView, final List<LogNameItemBean> mPersons) {
        if (listLetters.isEmpty()) {
            indexBar.setVisibility(View.GONE);
            return;
        }
        if (EmptyUtil.isEmpty(recyclerView)) {
            return;
        }
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();
        //将右侧字母导航条设置成可见状态
        indexBar.setVisibility(View.VISIBLE);
        indexBar.setLetters(listLetters);
        indexBar.setOnLetterChangeListener(new IndexBar.OnLetterChangeListener() {
            @Override
            public void onLetterChange(int index, String letter) {
                showTextView(letter);
                // Linear scan for the first person whose pinyin, or failing that the first
                // character of the name, starts with the touched letter, ignoring case. For
                // example, touching "B" with pinyin ["A", "B", "BA"] scrolls row 1 to the top.
                for (int i = 0; i < mPersons.size(); i++) {
                    LogNameItemBean person = mPersons.get(i);
                    String letter_ = person.getmPinyin();
                    if (TextUtils.isEmpty(letter_)) {
                        letter_ = person.getName().charAt(0) + "";
                    }
                    if (letter.compareToIgnoreCase(letter_.charAt(0) + "") == 0) {
                        linearLayoutManager.scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first visible row, bounds-checked against mPersons, sets the highlighted
                // letter. An empty pinyin maps to "#", otherwise its first character is
                // upper-cased.
                int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (firstCompletelyVisibleItemPosition < 0 || firstCompletelyVisibleItemPosition >= mPersons.size()) {
                    return;
                }
                int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                int itemCount = linearLayoutManager.getItemCount();
                String letter = mPersons.get(firstCompletelyVisibleItemPosition).getmPinyin();
                if (TextUtils.isEmpty(letter)) {
                    letter = "#";
                } else {
                    letter = letter.substring(0, 1).toUpperCase();
                }
                indexBar.setTouchIndex(letter);
            }
        });
    }

    /**
     * 显示选中的字母提示，600毫秒后隐藏
     */
    protected void showTextView(String text) {
        mTvLetter.setVisibility(View.VISIBLE);
        mTvLetter.setText(text);

        // Clears any pending hide first, so each new letter restarts the full 600 ms before the
        // hint disappears.
        mHander.removeCallbacksAndMessages(null);
        mHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTvLetter.setVisibility(View.INVISIBLE);
            }
        }, 600);
    }

    /**
     * Sets mPinyin on each bean and returns a new ordered list. A Latin first letter becomes that
     * letter upper-cased. A Chinese first character becomes the upper-cased PinYinUtil result for
     * the whole name. Anything else becomes "#".
     */
    private List<LogNameItemBean> fillNameAndSort(List<LogNameItemBean> list) {
        ArrayList<String> listLetters = new ArrayList<>();
        List<LogNameItemBean> listbeans = new ArrayList<>();
        List<LogNameItemBean> listNum = new ArrayList<>();
        String re = "";
        for (LogNameItemBean bean : list) {
            String letter = bean.getName().substring(0, 1);
            // Names starting with a digit or symbol, for example "3号", are kept apart in listNum
            // and skip the letter collection.
            if (! StrUtils.isLetter(letter) && ! StrUtils.isChineseCharacters(letter)) {
                letter = "#";
                re = letter;
                bean.setmPinyin(letter);
                listNum.add(bean);
                continue;
            }

            if (StrUtils.isLetter(letter)) {
                bean.setmPinyin(letter.toUpperCase());
            } else {
                bean.setmPinyin(PinYinUtil.toPinyin(bean.getName()).toUpperCase());
            }
            listbeans.add(bean);
            letter = bean.getmPinyin();
            letter = TextUtils.isEmpty(letter) ? null : letter.substring(0, 1).toUpperCase();
            if (! listLetters.contains(letter)) {
                listLetters.add(letter);
            }
        }
        // Lettered beans are sorted by the bean's own natural order, and the "#" beans are then
        // appended unsorted at the end. So "Amy" and "3号" come out as [Amy, 3号], with letters [A,
        // #].
        Collections.sort(listbeans);
        Collections.sort(listLetters);
        if (! listNum.isEmpty()) {
            listbeans.addAll(listNum);
        }

        // "#" goes after the sort so it always ends the index, behind the letters.
        if ("#".equals(re) && ! listLetters.contains("#")) {
            listLetters.add("#");
        }
        // Overwrites the field with this freshly built index.
        this.listLetters = listLetters;

        return listbeans;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.remind_layout) {
            // Nothing happens until update() has stored a LogNameBean. A task with status "END"
            // only shows a toast. Otherwise a loading dialog is shown and the presenter sends the
            // reminder.
            if (mLogNameBean != null) {
                if (! "END".equals(mLogNameBean.getTaskStatus())) {
                    DialogManager.getInstance().showNetLoadingView(mContext);
                    getPresenter().submitRemind();
                } else {
                    ToastUtils.showShort("日志任务已结束，请先修改截止日期");
                }
            }
        }
    }

    public void searchFilter(SegmentTabLayout mTabLayout, String[] mTitles, Editable s) {
        this.mTabLayout = mTabLayout;
        this.mTitles = mTitles;
        // The tab layout and titles are stored first, because filterResult uses them to write the
        // match count.
        logPersonFilter.filter(s);
    }

    private class LogPersonFilter extends CommonSearchFilter<LogNameItemBean> {

        public LogPersonFilter(View emptyView, TextView tvEmpty) {
            super(emptyView, tvEmpty);
        }

        @Override
        public boolean accept(String keyword, LogNameItemBean bean) {
            // Case-sensitive substring match on the name. String.contains returns true for an
            // empty keyword, so every name passes that test.
            if (bean.getName().contains(keyword)) {
                return true;
            }
            return false;
        }

        @Override
        public void filterResult(List<LogNameItemBean> filterList, String keyword) {
            if (mAdapter != null) {
                // Only the adapter's data is replaced. mList stays the full source, so clearing
                // the search can restore all rows.
                mAdapter.setNewData(filterList);
                int count = 0;
                if (filterList != null) {
                    count = filterList.size();
                }
                // The finished tab rewrites title slot 1 and the unfinished tab rewrites slot 0,
                // using the match count (0 when the result is null).
                if (mType == FIN_SUBMITT) {
                    mTitles[1] = getResources().getString(R.string.finished, count);
                } else {
                    mTitles[0] = getResources().getString(R.string.unfinished, count);
                }
                mTabLayout.updateTabText(mTitles);
            }
        }
    }
}
