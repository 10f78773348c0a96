/*
 * Shows and manages one sign-in task: the SignResponse passed as extra "params1" supplies the
 * finished/total headline, date, time and two pager pages of unsigned and signed users.
 * SignInfoRetrofitRequester sends every network call, with this activity as its callback listener
 * and as the operation listener of both list views. Each successful change callback calls
 * refreshData, and the detail reply goes back through update, which redraws and then reapplies the
 * current search text. A collapsing app bar switches between a search icon and a search field, and
 * a bottom menu offers deletion or a detail screen chosen by sign type. The EventBus registration
 * made in onCreate is removed in onDestroy.
 */
package com.open.face2facemanager.business.sign;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.common.view.CustomBottomDialog;
import com.face2facelibrary.common.view.CustomDialog;
import com.face2facelibrary.helper.SpannableHelper;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.KeyBoardUtils;
import com.face2facelibrary.utils.PinYinUtil;
import com.face2facelibrary.utils.ScreenUtils;
import com.face2facelibrary.utils.StrUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.open.face2facecommon.factory.eventbus.DynamicBackBus;
import com.open.face2facecommon.factory.leave.LeaveBean;
import com.open.face2facecommon.factory.sign.SignResponse;
import com.open.face2facecommon.factory.sign.SignUser;
import com.open.face2facecommon.sign.SignInfoNetCallBackListener;
import com.open.face2facecommon.sign.SignInfoOperListener;
import com.open.face2facecommon.sign.SignInfoRetrofitRequester;
import com.open.face2facecommon.sign.SignListView;
import com.open.face2facecommon.sign.UnSignListView;
import com.open.face2facecommon.utils.SignDetailMorePopLedgeUtil;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.leave.LeaveDetailManagerActivity;
import com.open.face2facemanager.utils.SelectStudentUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.opacapp.multilinecollapsingtoolbar.AppBarStateChangeListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @类名 签到管理
 */
public class SigningInfoActivity extends BaseActivity implements SignInfoNetCallBackListener, SignInfoOperListener {
    private TextView tv_num, tv_date, tv_time;
    private TextView tv_create_code;
    private RelativeLayout detail_tv;
    TextView tv_set_date;
    private ImageView backImgBtn;
    private int operationStatus; // 为1时会有删除选项

    private SignListView signListView;
    private UnSignListView unSignListView;
    /**
     * Current task data, first taken from the intent and replaced by every update call; all
     * request ids are derived from its getIdentification().
     */
    SignResponse signBean;
    private TextView btn_unsignlist, btn_signlist;
    ViewPager viewPager;
    private CustomDialog mDialog;
    private ImageView startSearchIcon;
    private SignInfoRetrofitRequester signInfoRetrofitRequester;
    private RelativeLayout headTopLayout;
    private AppBarLayout appBarLayout;
    private EditText searchEditText;
    private View tooBarView;
    private View searchLayout;
    /**
     * Set by addSign and delSign before their request; when true, each following update ends by
     * clicking the signed tab, switching the pager to page 1.
     */
    private boolean autoJump = false;
    /**
     * Index letter lists that fillNameAndSort clears and refills for the unfinished and finished
     * users.
     */
    private ArrayList<String> unFinishListLetters = new ArrayList<>();
    private ArrayList<String> FinishedListLetters = new ArrayList<>();
    private SignDetailMorePopLedgeUtil signDetailMorePopLedgeUtil;
    /**
     * The user whose leave request was last opened through auditLeave, kept so onActivityResult
     * can tell whether its leave status changed.
     */
    private SignUser signUserForleave;
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signing_info);
        signDetailMorePopLedgeUtil = new SignDetailMorePopLedgeUtil(this);
        // The extra must be present: the next line reads from it without a null check.
        signBean = (SignResponse) getIntent().getSerializableExtra("params1");
        operationStatus = signBean.getOperationStatus();
        // Needed for onDynamicBackBus; paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // initView must run before update, because update uses the views, the two list views and
        // smartRefreshLayout, all of which initView creates.
        initView();
        update(signBean);
        // The first render uses the intent data; this request fetches fresh detail, which arrives
        // in signDetailNetCallBack and renders again.
        signInfoRetrofitRequester.signTaskDetail(String.valueOf(signBean.getIdentification()));
        // Runs after initView because it needs tooBarView.
        fitSystemBar();
    }

    private void initView() {
        tv_num = findViewById(R.id.tv_num);
        tv_date = findViewById(R.id.tv_date);
        tv_time = findViewById(R.id.tv_time);
        tv_create_code = findViewById(R.id.tv_create_code);
        detail_tv = findViewById(R.id.detail_tv);
        tv_set_date = findViewById(R.id.tv_set_date);
        backImgBtn = findViewById(R.id.back);
        tooBarView = findViewById(R.id.tb_toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        startSearchIcon = (ImageView) findViewById(R.id.startSearchIcon);
        searchLayout = findViewById(R.id.top_search);
        searchEditText = (EditText) findViewById(R.id.ed_query);
        headTopLayout = findViewById(R.id.rl_headtop);
        btn_unsignlist = findViewById(R.id.btn_unsignlist);
        btn_signlist = findViewById(R.id.btn_signlist);
        // Both list views get this activity as their SignInfoOperListener, so sign, add, delete
        // and item clicks come back to the methods below.
        signListView = new SignListView(mContext, this, 1);
        unSignListView = new UnSignListView(mContext, this, 1);
        // This activity serves as the network callback listener, receiving the *NetCallBack
        // methods.
        signInfoRetrofitRequester = new SignInfoRetrofitRequester(this, this);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Page 0 is the unsigned list and page 1 the signed list; see SignViewAdapter.
        viewPager.setAdapter(new SignViewAdapter());

        // Professors cannot open time setting; INVISIBLE hides the button but keeps its layout
        // space.
        if ("PROFESSOR".equals(TApplication.getInstance().getUserRole())) {
            tv_set_date.setVisibility(View.INVISIBLE);
        } else {
            tv_set_date.setVisibility(View.VISIBLE);
        }

        // Keeps the tab buttons' selected state in step with the page when the user swipes instead
        // of tapping a tab.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public void onPageSelected(int position) {
                if (position == 0) {
                    btn_unsignlist.setSelected(true);
                    btn_signlist.setSelected(false);
                } else {
                    btn_unsignlist.setSelected(false);
                    btn_signlist.setSelected(true);
                }
            }
        });


        // Fully expanded shows only the search icon; fully collapsed shows the search field with
        // the dark back icon; any state in between uses the white back icon and keeps the search
        // field visible.
        final AppBarStateChangeListener appBarStateChangeListener = new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    searchLayout.setVisibility(View.INVISIBLE);
                    startSearchIcon.setVisibility(View.VISIBLE);
                } else if (state == State.COLLAPSED) {
                    backImgBtn.setImageResource(R.mipmap.icon_back_allclass);
                    searchLayout.setVisibility(View.VISIBLE);
                    startSearchIcon.setVisibility(View.INVISIBLE);
                } else {
                    backImgBtn.setImageResource(R.mipmap.icon_back_allclass_white);
                    if (searchLayout.getVisibility() == View.INVISIBLE) {
                        searchLayout.setVisibility(View.VISIBLE);
                    }
                    startSearchIcon.setVisibility(View.INVISIBLE);
                }

            }
        };
        appBarLayout.addOnOffsetChangedListener(appBarStateChangeListener);

        final AppBarLayout.OnOffsetChangedListener onOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fraction of the app bar scrolled away. Example: total range 200 and
                // verticalOffset -50 give offset 0.25 and alpha 0.75, so the search field's alpha
                // is 0.25 and the toolbar becomes white with alpha (int)(0.25*255) = 63.
                float offset = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                float alpha = 1 - offset;
                // Only alpha is clamped to 0..1; offset is used unclamped for the toolbar colour.
                if (alpha < 0.0f) {
                    alpha = 0.0f;
                }
                if (alpha > 1.0f) {
                    alpha = 1.0f;
                }
                searchLayout.setAlpha(1 - alpha);
                tooBarView.setBackgroundColor(Color.argb((int) (offset * 255), 255, 255, 255));

            }
        };
        appBarLayout.addOnOffsetChangedListener(onOffsetChangedListener);

        startSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (appBarLayout != null) {
                    // Collapsing the bar makes the state listener show the search field before
                    // focus and keyboard go to it.
                    appBarLayout.setExpanded(false);
                }

                searchEditText.requestFocus();
                KeyBoardUtils.openKeybord(searchEditText, SigningInfoActivity.this);

            }
        });

        // 筛选过滤
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchFilterResult(s);
            }
        });

        // Start on the unsigned page with its tab selected; setting the current item alone does
        // not select the tab.
        viewPager.setCurrentItem(0);
        btn_unsignlist.setSelected(true);
        // Must come before update in onCreate, since update calls finishRefresh on
        // smartRefreshLayout.
        initPtrFrameLayout();

        // The message is picked once from the status at creation; later updates do not change it.
        String dialogMessage = "";
        String status = signBean.getTaskStatus();
        if ("waiting".equals(status)) {
            dialogMessage = "确定要删除吗？";
        } else {
            dialogMessage = "确定要删除该签到吗？";
        }

        mDialog = new CustomDialog(SigningInfoActivity.this, 0);
        mDialog.setMessage(dialogMessage);
        mDialog.setLeftBtnColor(getResources().getColor(R.color.main_color));
        mDialog.setRightBtnColor(getResources().getColor(R.color.text_6));
        mDialog.setLeftBtnListener("取消", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button btn, CustomDialog dialog) {
                mDialog.dismiss();
            }
        });
        // Confirming logs a statistics event and requests deletion; success is handled in
        // signTaskDeleteNetCallBack, which closes the screen.
        mDialog.setRightBtnListener("确定", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button btn, CustomDialog dialog) {
                mDialog.dismiss();
                TongjiUtil.tongJiOnEvent(mContext, getResources().getString(R.string.id_deletesign));
                signInfoRetrofitRequester.signTaskDelete(String.valueOf(signBean.getIdentification()));
            }
        });

    }

    /**
     * Both lists filter on the same text, each given its own tab button.
     */
    private void searchFilterResult(Editable s) {
        if (signListView != null) {
            signListView.filter(s, btn_signlist);
        }
        if (unSignListView != null) {
            unSignListView.filter(s, btn_unsignlist);
        }

    }

    /**
     * Redraws the whole screen from a task response; called from onCreate and after each detail
     * reply.
     */
    public void update(SignResponse signBean) {
        this.signBean = signBean;

        // Click listeners are set again on every call; the shared onClickListener dispatches by
        // view id.
        tv_create_code.setOnClickListener(onClickListener);
        btn_unsignlist.setOnClickListener(onClickListener);
        btn_signlist.setOnClickListener(onClickListener);
        backImgBtn.setOnClickListener(onClickListener);
        detail_tv.setOnClickListener(onClickListener);
        tv_set_date.setOnClickListener(onClickListener);

        // Must run before signDate and signTime are read below, since those fields are shown as
        // they stand after this call.
        this.signBean.updateShowData();
        // Builds the headline with two text sizes. Example: 12 finished of 30 gives "12/30人",
        // where "12/" is drawn at 65dp and "人" at 25dp.
        String finishCount = this.signBean.getFinishCount() + "/";
        String size =
                new StringBuilder().append(finishCount).append(this.signBean.getTotalCount()).append("人").toString();
        SpannableHelper s = new SpannableHelper(size).partTextSize(finishCount, ScreenUtils.dip2px(this, 65))
                .partTextSize("人", ScreenUtils.dip2px(this, 25));
        tv_num.setText(s);
        tv_date.setText(this.signBean.signDate);
        tv_time.setText(this.signBean.signTime);
        //已完成
        if (this.signBean.getFinishUserList() != null) {
            btn_signlist.setText("已签到(" + this.signBean.getFinishUserList().size() + ")");
            signListView.updata(this.signBean.getFinishUserList());
        } else {
            btn_signlist.setText("已签到(0)");
            signListView.updata(null);
        }
        //未完成
        if (this.signBean.getUndoUserList() != null) {
            btn_unsignlist.setText("未签到(" + this.signBean.getUndoUserList().size() + ")");
            unSignListView.updata(this.signBean.getUndoUserList());
        } else {
            btn_unsignlist.setText("未签到(0)");
            unSignListView.updata(null);
        }
        // Clicking the signed tab goes through onClickListener, which sets page 1 and the tab
        // selection.
        if (autoJump) {
            btn_signlist.performClick();
        }
        // The time button reads "modify sign-in" while the task is waiting and "time setting"
        // otherwise; the click handler sends the same distinction as isNotStart.
        String status = signBean.getTaskStatus();
        if ("waiting".equals(status)) {
            tv_set_date.setText("修改签到");
        } else {
            tv_set_date.setText("时间设置");
        }
        // Only position and groupPosition types hide the QR code entry; the other listed types
        // leave it as it is.
        String type = signBean.getSignType();
        switch (type) {
            case "common":// 常规签到,静态二维码
            case "avoid":// 防蹭签到,动态二维码
                break;
            case "position":// 位置签到，隐藏二维码
                tv_create_code.setVisibility(View.GONE);
                break;
            case "qrcodePosition":// 二维码位置签到
                break;
            case "groupPosition":// 分组位置签到
                tv_create_code.setVisibility(View.GONE);
                break;

        }


        // Ends any running pull-to-refresh animation once data has been drawn.
        smartRefreshLayout.finishRefresh();
    }

    /**
     * Label for item 2 of the bottom menu, matching the screen that item opens; unknown types fall
     * into the default and get the static QR code label.
     */
    private String getItemText() {
        String itemText;
        String type = signBean.getSignType();
        switch (type) {
            case "common":// 常规签到,静态二维码
            case "avoid":// 防蹭签到,动态二维码
            default:
                itemText = "查看静态二维码";
                break;
            case "position":// 位置签到，隐藏二维码
                itemText = "查看签到位置";
                break;
            case "qrcodePosition":// 二维码位置签到
                itemText = "查看静态二维码和位置";

                break;
            case "groupPosition":// 分组位置签到
                itemText = "查看分组和位置";
                break;
        }
        return itemText;
    }

    /**
     * Pull to refresh clears the search text, which through the TextWatcher unfilters both lists,
     * then requests the detail again.
     */
    protected void initPtrFrameLayout() {
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setEnableHeaderTranslationContent(true);
        smartRefreshLayout.setEnableOverScrollBounce(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                searchEditText.setText("");
                signInfoRetrofitRequester.signTaskDetail(String.valueOf(signBean.getIdentification()));
                // The animation stops right away rather than waiting for the reply; update calls
                // finishRefresh again when the reply is drawn.
                smartRefreshLayout.finishRefresh();
            }
        });

    }


    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * One listener for the back button, both tabs, the detail entry, the QR code entry and the
     * time button.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    // 返回
                    break;
                // Tabs set the page and selection directly; the page change listener would give
                // the same selection.
                case R.id.btn_signlist:// 已签到
                    viewPager.setCurrentItem(1);
                    btn_unsignlist.setSelected(false);
                    btn_signlist.setSelected(true);
                    break;
                case R.id.btn_unsignlist:// 未签到
                    viewPager.setCurrentItem(0);
                    btn_unsignlist.setSelected(true);
                    btn_signlist.setSelected(false);
                    break;
                // A fresh bottom menu each time: item 1 (delete) only when operationStatus is 1,
                // item 2 always, labelled by getItemText.
                case R.id.detail_tv:
                    CustomBottomDialog bottomDialog = new CustomBottomDialog(mContext);
                    if (operationStatus == 1) {
                        bottomDialog.addBottomItemView(1, "删除");
                    }
                    bottomDialog.addBottomItemView(2, getItemText());
                    bottomDialog.setOnBottomDialogClick(new CustomBottomDialog.OnBottomDialogClick() {
                        @Override
                        public void onItemClick(View view, int pos) {
                            bottomDialog.dismiss();
                            // Item 1 opens the delete confirmation dialog; item 2 opens the detail
                            // screen for the sign type.
                            if (pos == 1) {
                                showDialog();

                            } else if (pos == 2) {
                                Intent intent = null;
                                String type = signBean.getSignType();
                                // common, avoid and unknown types get the whole SignResponse;
                                // location types get only the id as a string. Each branch logs its
                                // own statistics event.
                                switch (type) {
                                    case "common"://常规签到,静态二维码
                                    case "avoid"://防蹭签到,动态二维码
                                    default:
                                        intent = new Intent(mContext, SignDetailActivity.class);
                                        intent.putExtra("params1", signBean);
                                        TongjiUtil.tongJiOnEvent(mContext, "id_see_staticCode");
                                        break;
                                    case "position"://位置签到，隐藏二维码
                                        intent = new Intent(mContext, LocationSignDetailActivity.class);
                                        intent.putExtra("signId", "" + signBean.getIdentification());
                                        TongjiUtil.tongJiOnEvent(mContext, "id_see_codeLocation");
                                        break;
                                    case "qrcodePosition"://二维码位置签到
                                        intent = new Intent(mContext, LocationErCodeDetailActivity.class);

                                        intent.putExtra("signId", "" + signBean.getIdentification());
                                        TongjiUtil.tongJiOnEvent(mContext, "id_see_staticCodeAndLocation");
                                        break;
                                    case "groupPosition"://分组位置签到
                                        intent = new Intent(mContext, LocationGroupDetailActivity.class);
                                        intent.putExtra("signId", "" + signBean.getIdentification());
                                        TongjiUtil.tongJiOnEvent(mContext, "id_see_groupAndLocation");
                                        break;
                                }
                                // Request code 100; a 789 result from the opened screen makes
                                // onActivityResult reload the detail.
                                startActivityForResult(intent, 100);

                            }

                        }
                    });
                    bottomDialog.show();

                    break;
                case R.id.tv_create_code:
                    // The dynamic code screen only opens while the task is in progress; waiting
                    // and finished show a toast, and any other status does nothing. The statistics
                    // event is logged in every case.
                    String status = signBean.getTaskStatus();
                    if ("waiting".equals(status)) {
                        ToastUtils.showShort("签到未开始");
                    } else if ("inprogress".equals(status)) {
                        List<SignUser> finishUserList = signBean.getFinishUserList();
                        SignUser lastSignUser = null;
                        if (!EmptyUtil.isEmpty(finishUserList)) {
                            // The last entry of the finished list is passed as "params2"; it stays
                            // null when that list is null or empty.
                            lastSignUser = finishUserList.get(finishUserList.size() - 1);
                        }

                        Intent intent = new Intent(mContext, DynamicSignCodeActivity.class);
                        intent.putExtra("params1", signBean);
                        intent.putExtra("params2", lastSignUser);
                        startActivity(intent);
                    } else if ("finished".equals(status)) {
                        ToastUtils.showShort("签到已结束");
                    }
                    TongjiUtil.tongJiOnEvent(mContext, "id_sign_dynamiccode");
                    break;
                case R.id.tv_set_date:// 设置时间
                    TongjiUtil.tongJiOnEvent(mContext, getResources().getString(R.string.id_set_signtime));
                    // Opens the create screen in edit mode for this task; isNotStart is true only
                    // while the status is waiting. Request code 100 leads to the same refresh as
                    // the detail screens.
                    Intent intent = new Intent(mContext, SignCreateActivity.class);
                    intent.putExtra("isEditModel", true);
                    String status1 = signBean.getTaskStatus();
                    if ("waiting".equals(status1)) {
                        intent.putExtra("isNotStart", true);
                    } else {
                        intent.putExtra("isNotStart", false);
                    }
                    intent.putExtra("signId", "" + signBean.getIdentification());
                    startActivityForResult(intent, 100);
                    break;
            }
        }
    };

    /**
     * Showing a dialog for a finishing activity can fail on Android with a bad window token, so it
     * is skipped then.
     */
    private void showDialog() {
        if (isFinishing() == false) {
            mDialog.show();
        }
    }

    /**
     * Reloads this task's detail; the reply goes to signDetailNetCallBack, which redraws through
     * update.
     */
    public void refreshData() {
        signInfoRetrofitRequester.signTaskDetail(String.valueOf(signBean.getIdentification()));
    }

    /*=======网络请求============*/
    @Override
    public void signFinish(String studentUserId) {
        // Marks the given student as signed for this task; success calls signAppFinishNetCallBack,
        // which reloads.
        signInfoRetrofitRequester.signAppFinish(studentUserId, String.valueOf(signBean.getIdentification()));

    }

    @Override
    public void delSign(String ids, String names, boolean autoJump) {
        // Stored before the request so the update that follows delSignTagNetCallBack's reload sees
        // it.
        this.autoJump = autoJump;
        signInfoRetrofitRequester.delSignTag(ids, String.valueOf(signBean.getIdentification()), names);
    }

    @Override
    public void addSign(String ids, String names, boolean autoJump) {
        // Same order as delSign: autoJump is read by the update after addSignTagNetCallBack's
        // reload.
        this.autoJump = autoJump;
        signInfoRetrofitRequester.addSignTag(ids, String.valueOf(signBean.getIdentification()), names);
    }

    @Override
    public void signListItemClick(SignUser signUser) {
        // The user id goes to SelectStudentUtil as a string.
        SelectStudentUtil.getInstance().toPPActivity(mContext, signUser.getUserId() + "", true);
    }

    @Override
    public void auditLeave(SignUser signUser) {
        // Remembered so onActivityResult can compare the leave status before and after review.
        this.signUserForleave = signUser;
        TongjiUtil.tongJiOnEvent(BaseApplication.getInstance().getApplicationContext(), "id_sign_signList_approval_click");
        Intent intent = new Intent(this, LeaveDetailManagerActivity.class);
        intent.putExtra("params2", signUser.getUserAskForLeaveId());
        startActivityForResult(intent, 300);
    }

    @Override
    public void signDetailNetCallBack(SignResponse resp) {
        // update hands the lists the full data, so the current search text is applied again
        // afterwards to keep the view filtered.
        update(resp);
        searchFilterResult(searchEditText.getText());

    }

    @Override
    public void signAppFinishNetCallBack() {
        refreshData();
    }

    @Override
    public void signFinishSignNetCallBack() {

    }

    @Override
    public void addSignTagNetCallBack() {
        refreshData();
    }

    @Override
    public void delSignTagNetCallBack() {
        refreshData();
    }

    @Override
    public void signTaskDeleteNetCallBack() {
        // 789 tells the caller that the task was deleted; this screen treats the same code from
        // its own children as a reason to reload.
        setResult(789);
        showToast("删除成功");
        finish();
    }

    /**
     * Fixed two pages that reuse the same two list views instead of inflating new ones.
     */
    public class SignViewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view must be detached here, because a View can have only one parent and
            // instantiateItem adds the same instance again when the page comes back.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Position 0 is the unsigned list, any other position the signed list.
            LinearLayout view = null;
            if (position == 0) {
                view = unSignListView;
            } else {
                view = signListView;
            }
            container.addView(view);
            return view;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Lightly tints the status bar, which the header draws under.
        mImmersionBar.statusBarAlpha(0.2f);
    }

    @Override
    protected boolean isFitSystemEnabled() {
        // With system fitting off the header extends under the status bar; fitSystemBar pads the
        // toolbar instead.
        return false;
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }


    /**
     * Uses the immersion bar's titleBar on the toolbar view so the toolbar clears the status bar
     * height; needs tooBarView from initView.
     */
    private void fitSystemBar() {
        //状态栏处理
        mImmersionBar.titleBar(tooBarView).init();

    }

    /**
     * Gives each user an index key and returns them in order: a leading Latin letter becomes that
     * letter in upper case, a leading Chinese character becomes the whole name's pinyin in upper
     * case, and anything else becomes "#". Example: "bob", "张三", "1x" give B, ZHANGSAN and #, and
     * mLetters becomes [B, Z, #]. mLetters is cleared first and filled as a side effect.
     */
    private List<SignUser> fillNameAndSort(ArrayList<String> mLetters, List<SignUser> mListItems) {
        mLetters.clear();
        List<SignUser> symbolUser = new ArrayList<>();
        List<SignUser> infoList = new ArrayList<>();
        String symbol = "";
        for (SignUser user : mListItems) {
            String name = user.getName();
            String tempFirstLetter = name.substring(0, 1);
            if (StrUtils.isLetter(tempFirstLetter) || StrUtils.isChineseCharacters(tempFirstLetter)) {
                if (StrUtils.isLetter(tempFirstLetter)) {
                    user.setmPinyin(tempFirstLetter.toUpperCase());
                } else {
                    user.setmPinyin(PinYinUtil.toPinyin(user.getName()).toUpperCase());
                }
                infoList.add(user);
                String FirstLetter = null;
                String mPinyin = user.getmPinyin();
                if (!TextUtils.isEmpty(mPinyin)) {
                    // Only the first letter goes into the index, so ZHANGSAN adds "Z", once per
                    // distinct letter.
                    FirstLetter = mPinyin.substring(0, 1).toUpperCase();//取第一个字符
                }
                if (!mLetters.contains(FirstLetter)) {
                    mLetters.add(FirstLetter);
                }
            } else {
                symbol = "#";
                user.setmPinyin(symbol);
                symbolUser.add(user);
            }

        }

        // Sorted by SignUser's own ordering; "#" users are not sorted and are appended afterwards
        // in input order.
        Collections.sort(infoList);
        Collections.sort(mLetters);

        if (!symbolUser.isEmpty()) {
            infoList.addAll(symbolUser);
        }

        // symbol is only ever set to "#", so this adds "#" last exactly when at least one user was
        // put in the symbol group.
        if ("#".equals(symbol) && !mLetters.contains("#")) {
            mLetters.add("#");
        }

        return infoList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 789 from the detail or edit screens means the task changed, so the detail is reloaded.
        if (requestCode == 100 && 789 == resultCode) {
            refreshData();
        } else if (requestCode == 300 && resultCode == 301 && data != null) {
            LeaveBean leaveBean = (LeaveBean) data.getSerializableExtra("params1");
            // Leave review reloads only when the returned leave status differs from the status of
            // the user remembered in auditLeave.
            if (leaveBean != null && signUserForleave != null && !leaveBean.getAskForLeaveStatus().equals(signUserForleave.getAskForLeaveStatus())) {
                refreshData();
            }
        }
    }

    /**
     * On the main thread, autoRefresh triggers the pull refresh listener, which clears the search
     * and reloads the detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicBackBus(DynamicBackBus bus) {
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean setStatusImg() {
        return true;
    }
}
