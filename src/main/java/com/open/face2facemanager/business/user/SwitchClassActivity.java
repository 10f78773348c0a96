/*
 * Shows the classes a user belongs to as a searchable list that can be filtered by date range, and
 * lets the user pick one, either to switch class or, when the params2 extra is true, to select
 * one. In switch mode onCreate asks the presenter for the class list of the USER extra, and the
 * answer comes back through loadClazzListSucess. In both modes a sticky EventBus EventBusData
 * event can deliver user, class and header data through intentSelectClass. Both paths sort classes
 * so the latest training start comes first and hand them to initClazz, which binds the shared
 * SwitchClazzAdapter and wires item clicks to selectClazz and the search box to the adapter's
 * filter. mClassEntities keeps the full list that the date picker filters again through the
 * presenter.
 */
package com.open.face2facemanager.business.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.common.view.ClearEditText;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.wheelview.DayPickerPopWin3;
import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.factory.bean.UserListBean;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.PreferencesUtils;
import com.face2facelibrary.utils.StrUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.open.face2facecommon.user.SwitchClazzAdapter;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.live.MergeLiveClassListActivity;
import com.open.face2facemanager.factory.bean.EventBusClassCount;
import com.open.face2facemanager.factory.bean.EventBusData;
import com.open.face2facemanager.utils.CommityUtils;
import com.open.face2facemanager.utils.PreferencesHelper;
import com.open.live.util.LivingUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.opacapp.multilinecollapsingtoolbar.AppBarStateChangeListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RequiresPresenter(TokenToMemberToEasechatPresenter.class)
public class SwitchClassActivity extends TokenToMemberToEasechatActivity<TokenToMemberToEasechatPresenter> {

    private TextView mergeClassCount, mTitleTv, mClazzCountTv, mStudentCountTv;
    private ImageView mBackBtn;
    private List<ClassEntity> mClassEntities;
    private SwitchClazzAdapter switchClazzAdapter;
    private AppBarLayout appBarLayout;
    private View mergeClassLayout, mTopLayout;
    List<UserBean> userBeanList;
    private DayPickerPopWin3 mDayPickerPopWin;
    /**
     * Request code for the merged live class screen; onActivityResult acts only on this code
     * together with RESULT_OK.
     */
    final int RELOAD_TOKEN = 11;

    boolean  isFromSelect = false;//是否为选择班级模式
    @BindView(R.id.class_list)
    RecyclerView classList;
    @BindView(R.id.search_date_tv)
    TextView mDateScopeTv;
    @BindView(R.id.ed_query)
    ClearEditText mClearEditText;
    @BindView(R.id.tv_empty)
    TextView mEmptyTv;
    @BindView(com.face2facelibrary.R.id.no_data_view)
    LinearLayout mNoDataView;
    private Toolbar tb_toolbar;

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, which hides the back button and skips its listener in select mode.
        isFromSelect = getIntent().getBooleanExtra("params2",false);
        setContentView(R.layout.activity_switch_class_manager);
        // Must follow setContentView so the @BindView fields resolve; initView already needs
        // mNoDataView for the adapter.
        ButterKnife.bind(this);
        initView();
        initSystemBar();
        if (isFromSelect){
            mTitleTv.setText("选择班级");
        }else{
            mTitleTv.setText("切换班级");
            UserBean obj = (UserBean) getIntent().getSerializableExtra("USER");
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            classList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            // Shows the last saved merged live class count until an event brings a newer value.
            mergeClassCount.setText(PreferencesHelper.getInstance().getMultiClassCount());
            // The loading view is dismissed by loadClazzListSucess on an empty result, or by
            // initClazz once a list is shown.
            DialogManager.getInstance().showNetLoadingView(mContext);
            if (obj != null) {
                getPresenter().getClazzList(obj.getIdentification() + "", obj.getToken());
            } else {
                //无效登录,进入手机号输入界面,重新登录
                startActivity(new Intent(this, MobileLoginActivity.class));
                finish();
            }
        }

        // Registration comes after the views are set up, because sticky events already posted are
        // delivered right away and their handlers write to those views.
        EventBus.getDefault().register(this);
        ViewTreeObserver vto = mDateScopeTv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this run once, after the first layout; the
                // view's current size then becomes its max size, so later date-range text cannot
                // make it grow.
                mDateScopeTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = mDateScopeTv.getHeight();
                LogUtil.i("SwitchClassAct", "onGlobalLayout width = " + mDateScopeTv.getWidth() + " height = " + mDateScopeTv.getHeight());
                mDateScopeTv.setMaxWidth(mDateScopeTv.getWidth());
                mDateScopeTv.setMaxHeight(mDateScopeTv.getHeight());
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)//这个sticky能够读取到之前发送的消息。
    public void intentSelectClass(EventBusData data) {

        // Stored in the field because item clicks pass userBeanList to selectClazz.
        userBeanList = data.getUserBeanList();
        UserListBean obj = data.getUserBeans();
        List<ClassEntity> classEntities = data.getClassEntities();

        if (isFromSelect){
            mergeClassCount.setText(obj.getTotalMultiLiveCourseCount()+"");
            PreferencesHelper.getInstance().saveMultiClassCount(obj.getTotalMultiLiveCourseCount()+"");
        }
        // obj is used here in every mode without a null check, so the event must carry a
        // UserListBean.
        PreferencesHelper.getInstance().saveMultiClassUid(obj.getLoginUserId());

        if (classEntities != null) {
            // Comparing t1 against o1 reverses the natural order: when o1 starts earlier than t1,
            // compare returns a positive value and o1 is placed after t1, so the latest start
            // comes first.
            Collections.sort(classEntities, new Comparator<ClassEntity>() {
                @Override
                public int compare(ClassEntity o1, ClassEntity t1) {
                    return t1.trainingBeginDate.compareTo(o1.trainingBeginDate);
                }
            });
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        classList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        initClazz(classEntities);

        // The header name is taken from the first user bean and overrides the name in obj.
        if (userBeanList!=null && userBeanList.size()>0)
            obj.setName(userBeanList.get(0).getName());

        setHeadData(obj);
    }
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)//这个sticky能够读取到之前发送的消息。
    public void refreshClassCount(EventBusClassCount eventBusClassCount) {
        LivingUtils.printLog("保存合并直播课数量:" + eventBusClassCount.classCount);
        mergeClassCount.setText(eventBusClassCount.classCount + "");
        // Saved so that a later switch-mode onCreate shows this count through getMultiClassCount.
        PreferencesHelper.getInstance().saveMultiClassCount(eventBusClassCount.classCount + "");
    }

    /**
     * 初始化控件
     */
    private void initView() {
        appBarLayout = findViewById(R.id.app_bar_layout);
        mTopLayout = findViewById(R.id.top_layout);
        mBackBtn = findViewById(R.id.switch_back_iv);
        mTitleTv = findViewById(R.id.switch_title);
        tb_toolbar = findViewById(R.id.tb_toolbar);

        mergeClassCount = findViewById(R.id.mergeClassCount);
        mClazzCountTv = findViewById(R.id.clazz_count_tv);
        mStudentCountTv = findViewById(R.id.student_count_tv);
        mergeClassLayout = findViewById(R.id.mergeClassLayout);

        // The adapter starts on this empty list; initClazz replaces its data once classes arrive.
        mClassEntities = new ArrayList<>();
        if (isFromSelect){
            mBackBtn.setVisibility(View.GONE);
        }else{
            mBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        mergeClassLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SwitchClassActivity.this, MergeLiveClassListActivity.class);
                // The merged class screen receives the uid of the class chosen in the adapter; its
                // result comes back with RELOAD_TOKEN.
                intent.putExtra("selectUid", switchClazzAdapter.getSelectUid());
                startActivityForResult(intent, RELOAD_TOKEN);
            }
        });


        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // EXPANDED leaves the colors as they are, COLLAPSED switches to a black title and
                // the dark back icon, and any in-between state uses white.
                if (state != State.EXPANDED) {
                    if (state == State.COLLAPSED) {
                        mTitleTv.setTextColor(ContextCompat.getColor(TApplication.getInstance().getApplicationContext(), R.color.black));
                        mBackBtn.setImageResource(R.mipmap.icon_back_allclass);
                    } else {
                        mTitleTv.setTextColor(ContextCompat.getColor(TApplication.getInstance().getApplicationContext(), R.color.white));
                        mBackBtn.setImageResource(R.mipmap.icon_back_allclass_white);
                    }
                }
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Alpha fades with scroll: with a total range of 200, offset -50 gives 1 - 50/200
                // = 0.75, offset 0 gives 1 and offset -200 gives 0; the clamps keep the value
                // within 0 to 1.
                float percent = 1.0f - Math.abs(i * 1.0f) / appBarLayout.getTotalScrollRange();
                //百分比小于0时赋值为0
                if (percent < 0) {
                    percent = 0;
                }
                //百分比大于1时赋值为1
                if (percent > 1) {
                    percent = 1;
                }
                mTopLayout.setAlpha(percent);
            }
        });

        // The adapter marks the current class by its entity when that has a nonzero clazzId,
        // otherwise by the stored class id.
        ClassEntity currentClassEntity = TApplication.getInstance().getCurrentClazz();
        long currentClassId = TApplication.getInstance().getClazzId();
        if (currentClassEntity != null && currentClassEntity.clazzId != 0) {
            switchClazzAdapter = new SwitchClazzAdapter(mClassEntities, currentClassEntity, mNoDataView);
        } else {
            switchClazzAdapter = new SwitchClazzAdapter(mClassEntities, currentClassId, mNoDataView);
        }
        // The picker is built once here and reused by every showDatePicker call.
        initDatePicker();
    }

    private void initSystemBar() {
        mImmersionBar.titleBar(tb_toolbar)
                .init();
    }


    /**
     * 成功返回班级列表
     *
     * @param userBeanList
     */
    @Override
    public void loadClazzListSucess(List<UserBean> userBeanList) {
        this.userBeanList = userBeanList;
        // An empty or null result only hides the loading view; the list keeps its previous data.
        if (userBeanList == null || userBeanList.isEmpty()) {
            DialogManager.getInstance().dismissNetLoadingView();
            return;
        }
        List<ClassEntity> listclass = CommityUtils.getClzzListFromUserList(userBeanList);
        if (listclass != null) {
            // Same newest-first order as intentSelectClass, so both data paths show classes alike.
            Collections.sort(listclass, new Comparator<ClassEntity>() {
                @Override
                public int compare(ClassEntity o1, ClassEntity t1) {
                    return t1.trainingBeginDate.compareTo(o1.trainingBeginDate);
                }
            });

            initClazz(listclass);
        }
    }

    /**
     * The parameter shadows the field; only a non-empty list replaces the field, so an empty
     * result keeps the earlier full list for date filtering.
     */
    private void initClazz(List<ClassEntity> mClassEntities) {
        classList.setAdapter(switchClazzAdapter);
        if (mClassEntities != null && !mClassEntities.isEmpty()) {
            this.mClassEntities = mClassEntities;
            switchClazzAdapter.setNewData(mClassEntities,0);
            switchClazzAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // position indexes the adapter's current, possibly search-filtered data, not
                    // mClassEntities.
                    selectClazz(userBeanList, switchClazzAdapter.getData().get(position));
                }
            });

            // 添加输入监听
            mClearEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    switchClazzAdapter.getFilter().filter(s);

                    String dateScope = mDateScopeTv.getText().toString();
                    // While the label still shows the default select_date text, no range is chosen
                    // and the empty text is left alone; otherwise it names the chosen range.
                    if (!getResources().getString(R.string.select_date).equals(dateScope)) {
                        switchClazzAdapter.setEmptyText(getResources().getString(R.string.search_empty_for_scope, dateScope));
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // 点击或聚焦搜索框时收起顶部栏
            mClearEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (appBarLayout != null) {
                        // Collapsing the app bar leaves more room for the list while searching.
                        appBarLayout.setExpanded(false);
                    }
                }
            });
            mClearEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus && appBarLayout != null) {
                        appBarLayout.setExpanded(false);
                    }
                }
            });
        }
        // Runs whether or not the list was empty, ending the loading view started in onCreate.
        DialogManager.getInstance().dismissNetLoadingView();
    }

    @Override
    protected void setHeadData(UserListBean userListBean) {
        // A null bean leaves the greeting and both counts unchanged.
        if (userListBean != null) {
            mTitleTv.setText("你好，" + userListBean.getName());
            mClazzCountTv.setText(userListBean.getClazzCount() + "");
            mStudentCountTv.setText(userListBean.getStudentCount() + "");
        }
    }

    @OnClick({R.id.search_date_tv})
    public void onClickView(View v) {
        int vId = v.getId();
        if (vId == R.id.search_date_tv) {
            showDatePicker();
        }
    }

    private void initDatePicker() {
        // Both years come from strings returned by StrUtils and are parsed to int, giving a span
        // of ten years before to ten years after the current year.
        mDayPickerPopWin = new DayPickerPopWin3.Builder(this,
                new DayPickerPopWin3.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(String beginTime, String endTime) {
                        LogUtil.i("SwitchClassAct", "SwitchClassAct initDatePicker onDatePickCompleted beginDate = " + beginTime + " endDate = " + endTime);
                        // The label is updated first, so later typing in the search box sees a
                        // chosen range.
                        mDateScopeTv.setText(getResources().getString(R.string.search_clazz_date, beginTime, endTime));
                        updateClazzList(beginTime, endTime);
                    }
                }).textCentre("")
                .minYear(Integer.parseInt(StrUtils.getCurrentDelayYear(-10)))
                .maxYear(Integer.parseInt(StrUtils.getCurrentDelayYear(10))) // 结束年份
                .setCurrentValidate(true)
                .build();
    }

    protected void showDatePicker() {
        mDayPickerPopWin.showPopWin(this);
    }

    private void updateClazzList(String beginTime, String endTime) {
        // Always filters from the full mClassEntities list, so picking a new range does not narrow
        // the result of an earlier one.
        List<ClassEntity> classEntities = getPresenter().scopeClassEntities(mClassEntities, beginTime, endTime);
        switchClazzAdapter.setNewData(classEntities,0);

        // An empty range shows the no-data view with a message naming the range.
        if (classEntities == null || classEntities.isEmpty()) {
            mNoDataView.setVisibility(View.VISIBLE);
            mEmptyTv.setText(getResources().getString(R.string.search_empty_for_scope2, beginTime, endTime));
        } else {
            mNoDataView.setVisibility(View.GONE);
        }
        SwitchClazzAdapter.ClazzFilter clazzFilter = (SwitchClazzAdapter.ClazzFilter) switchClazzAdapter.getFilter();
        clazzFilter.update();
        // After the date-scoped data is set, a non-empty search key runs through the filter again
        // so the keyword still applies to the new list.
        String key = mClearEditText.getText().toString();
        if (!TextUtils.isEmpty(key)) {
            switchClazzAdapter.getFilter().filter(key);
            switchClazzAdapter.setEmptyText(getResources().getString(R.string.search_empty_for_scope2, beginTime, endTime));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no more events reach this activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean back = super.dispatchKeyEvent(event);
        return back;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every resume and again after the merged class screen returns.
        TApplication.fromMultiClass = false;
    }


    /**
     * Presenter callback after loadToken: saves the new token, and if the intent carries a USER
     * bean it writes the token into that bean and persists it.
     */
    public void loadTokenSucess(String token) {
        PreferencesUtils.getInstance().saveToken(token);
        UserBean obj = (UserBean) getIntent().getSerializableExtra("USER");
        if (obj != null) {
            obj.setToken(token);
            PreferencesHelper.getInstance().saveBean(obj);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == RELOAD_TOKEN) {
            TApplication.fromMultiClass = false;
            if (!isFromSelect){
                if (switchClazzAdapter != null) {
                    String uid = switchClazzAdapter.getSelectUid();
                    String token = TApplication.getInstance().getMultiToken();
                    // Without a multi-class token nothing is reloaded.
                    if (TextUtils.isEmpty(token)) return;
                    // A token is requested only when a class uid is selected and the multi-class
                    // token differs from the saved one.
                    if (!TextUtils.isEmpty(uid) && !PreferencesUtils.getInstance().getToken().equals(token)) {
                        DialogManager.getInstance().showNetLoadingView(SwitchClassActivity.this);
                        getPresenter().loadToken(uid);
                    }
                }
            }

        }
    }
}
