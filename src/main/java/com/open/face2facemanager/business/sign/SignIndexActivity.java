/*
 * Shows the sign-in tasks: a task in progress appears as a list header with an animated ring and
 * counts, and the other tasks appear as rows beneath summary rate figures. onCreate builds the
 * views and asks SignIndexPresenter for the list and, unless the launching intent already carried
 * one, for the rate. The presenter answers through updateList and setSingRateData, and
 * pull-to-refresh repeats both requests. Taps on rows, the header or the create button open other
 * screens for a result, and onActivityResult then either reloads or swaps one row in place using
 * currentBean, which the click handlers set before launching.
 */
package com.open.face2facemanager.business.sign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.common.view.ColorfulRingProgressView;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.helper.SpannableHelper;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.Config;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.ScreenUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.open.face2facecommon.factory.sign.SignRateBean;
import com.open.face2facecommon.factory.sign.SignResponse;
import com.open.face2facecommon.factory.sign.SignRootItem;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(SignIndexPresenter.class)
public class SignIndexActivity extends BaseActivity<SignIndexPresenter> {
    private SignRateBean mSignRate;
    private TextView mSignTotalTv;
    private TextView mSignFinishedTv;
    private TextView mSignPercentageTv;


    /**
     * Animates the ring from zero up to a target percentage in steps of 5, one step per 50 ms, by
     * reposting message what=1 to itself with the next value in arg1.
     */
    public static class ProgressHandler extends Handler {
        ColorfulRingProgressView colorfulRingProgressView;
        int precent;

        public ProgressHandler(ColorfulRingProgressView colorfulRingProgressView) {
            this.colorfulRingProgressView = colorfulRingProgressView;
        }

        /**
         * Stores the target that every step compares against and posts the first step with arg1 0.
         */
        public void start(int precent) {
            this.precent = precent;
            Message messageToday = new Message();
            messageToday.what = 1;

            messageToday.arg1 = 0;
            ProgressHandler.this.sendMessage(messageToday);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The ring is set to the next value at once while that same value is queued, so the
            // view leads the queue by one step. Example for a target of 12: arg1 0 sets 5, arg1 5
            // sets 10, and arg1 10 fails 15 < 12 and sets exactly 12, so the last step never
            // overshoots; a target of 0 goes straight to 0.
            int step = 5;
            if (msg.arg1 + step < precent) {
                Message messageToday = Message.obtain();
                messageToday.what = 1;
                messageToday.arg1 = msg.arg1 + step;
                ProgressHandler.this.sendMessageDelayed(messageToday, 50);

                colorfulRingProgressView.setPercent(messageToday.arg1);
            } else {
                colorfulRingProgressView.setPercent(precent);
            }
        }
    }

    ColorfulRingProgressView crpv_signlist;
    TextView tv_precent;
    TextView tv_time;
    private LinearLayout no_data_view;
    RecyclerView recyclerView;
    View headView;

    /**
     * Created in initHeadView and bound to the header's ring; onDestroy clears its pending steps.
     */
    ProgressHandler handler;
    /**
     * Request codes passed to startActivityForResult; onActivityResult matches CREATE_CODE and
     * UPDATE_CODE, while the waiting-task detail screens use the literal 2.
     */
    final int CREATE_CODE = 1;
    final int DELETE_CODE = 2;
    final int UPDATE_CODE = 3;
    /**
     * The in-progress task from the last list response, or null; the header click does nothing
     * while it is null.
     */
    SignResponse signingBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the intent extra before the layout is set; initView needs the layout in place for
        // its findViewById calls.
        getIntentData();
        setContentView(R.layout.activity_signindex);

        initView();
    }

    private void getIntentData() {
        mSignRate = (SignRateBean) getIntent().getSerializableExtra("params1");
    }

    private void initTitle() {
        findViewById(R.id.iv_back).setOnClickListener(onClickListener);

        ((TextView) findViewById(R.id.title_tv)).setText("全部签到");

        TextView rightTv = (TextView) findViewById(R.id.right_tv);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("创建");
        rightTv.setOnClickListener(onClickListener);
    }

    private void initHeadView() {
        // The header starts with a height of 0 dp; updateList enlarges it to 127 dp and attaches
        // it to the adapter only when a task is in progress.
        headView = View.inflate(this, R.layout.head_sign_index, null);
        headView.setLayoutParams(getParams(0));
        crpv_signlist = (ColorfulRingProgressView) headView.findViewById(R.id.crpv_signlist);
        handler = new ProgressHandler(crpv_signlist);
        tv_precent = (TextView) headView.findViewById(R.id.tv_precent);
        tv_time = (TextView) headView.findViewById(R.id.tv_time);

        headView.setOnClickListener(onClickListener);
    }

    private void initView() {
        initTitle();
        initHeadView();
        mSignTotalTv = (TextView) findViewById(R.id.signindex_total_tv);
        mSignFinishedTv = (TextView) findViewById(R.id.signindex_finished_tv);
        mSignPercentageTv = (TextView) findViewById(R.id.signindex_percentage_tv);

        no_data_view = (LinearLayout) findViewById(com.face2facelibrary.R.id.no_data_view);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        // Pull-to-refresh reloads both the list and the rate, unlike the first load, which may
        // take the rate from the intent.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                getPresenter().getList();
                getPresenter().getSignRate();
            }
        });


        // The adapter is built around the list field, which is already a non-null empty list
        // because field initializers run before onCreate.
        adapter = new OnionRecycleAdapter<SignResponse>(R.layout.item_signletter_all, list) {
            @Override
            protected void convert(BaseViewHolder helper, SignResponse item) {
                super.convert(helper, item);
                TextView tv_date = helper.getView(R.id.tv_date);
                TextView tv_time = helper.getView(R.id.tv_time);
                TextView tv_type = helper.getView(R.id.tv_type);
                TextView tv_num = helper.getView(R.id.tv_num);
                TextView tv_form = helper.getView(R.id.tv_form);
                tv_date.setText(item.getSignDate());
                tv_time.setText("签到时间:" + item.getBeginTime() + "- -" + item.getEndTime());

                String status = "";
                // getTaskStatus must not be null, since a switch on a null String throws; any
                // status other than the three cases leaves the label empty.
                switch (item.getTaskStatus()) {
                    case "inprogress":
                        status = "进行中";
                        break;
                    case "finished":
                        status = "已结束";
                        break;
                    case "waiting":
                        status = "未开始";
                        break;
                }
                tv_type.setText(status);

                tv_form.setText(Config.getSignType(item.getSignType()));

                // The text reads finished/total followed by a unit, and the part up to the slash
                // is passed for highlighting; for 3 of 20 the prefix passed is "3/".
                SpannableHelper spannableHelper = new SpannableHelper(
                        item.getFinishCount() + "/" + item.getTotalCount() + "人");
                spannableHelper.partLastTextViewColor(item.getFinishCount() + "/", Color.parseColor("#FD7E23"));
                tv_num.setText(spannableHelper);

            }
        };

        adapter.setOnRecyclerViewItemClickListener(clickListener);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        // The presenter dismisses this loading dialog in both the success and the error callback
        // of the list request.
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getList();

        // A rate passed in by the launching screen is shown directly, which saves the rate request
        // on first load.
        if (mSignRate != null) {
            setSingRateData(mSignRate);
        } else {
            getPresenter().getSignRate();
        }
    }


    /**
     * Maps a sign-type code to a display label, falling back to the first label for null or
     * unknown codes.
     */
    public String getSignTypeStr(String signType) {
        String signTypeStr = "正常签到";
        if ("common".equals(signType)) {
            signTypeStr = "正常签到";
        } else if ("avoid".equals(signType)) {
            signTypeStr = "防作弊签到";
        } else if ("position".equals(signType)) {
            signTypeStr = "位置签到";
        } else if ("qrcodePosition".equals(signType)) {
            signTypeStr = "二维码位置签到";
        } else if ("groupPosition".equals(signType)) {
            signTypeStr = "分组签到";
        }
        return signTypeStr;
    }

    /**
     * Fills the summary row: the two counts are formatted into string resources with their numeric
     * parts in the main colour, while the historic rate is shown as the bean's text.
     */
    public void setSingRateData(SignRateBean bean) {
        String total = getString(R.string.total_count_text, bean.getSignCount());
        String finished = getString(R.string.signed_count_text, bean.getSignedCount());
        mSignTotalTv.setText(new SpannableHelper(total).partNumColor(getResources().getColor(R.color.main_color)));
        mSignFinishedTv.setText(new SpannableHelper(finished).partNumColor(getResources().getColor(R.color.main_color)));
        mSignPercentageTv.setText(bean.getHistorySignedRate());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from the create screen reloads on any result code, including a cancel.
        if (CREATE_CODE == requestCode) {
            mPtrFrame.autoRefresh();
            getPresenter().getList();
        } else if (requestCode == 2 && resultCode == 789) {
            mPtrFrame.autoRefresh();
            getPresenter().getList();
        } else if (requestCode == UPDATE_CODE && resultCode == RESULT_OK) {

            // currentBean may be the in-progress header task, which updateList keeps outside the
            // row list; a bean that contains (equals) does not find forces a full reload instead
            // of an in-place swap.
            if (!list.contains(currentBean)) {
                mPtrFrame.autoRefresh();
                getPresenter().getList();
            } else {
                // The edited task returned by the info screen replaces the old row at the same
                // index, keeping the order without a network call; a missing extra leaves the row
                // unchanged.
                SignResponse signResponse = (SignResponse) data.getSerializableExtra("params1");
                if (null != signResponse) {
                    int index = list.indexOf(currentBean);
                    list.remove(index);
                    list.add(index, signResponse);
                    adapter.notifyDataSetChanged();
                }
            }


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued animation steps so the handler stops driving the ring after the activity is
        // gone.
        handler.removeMessages(1);
    }

    /**
     * Row data, replaced wholesale by each updateList call and read by onItemClick, which indexes
     * it by click position.
     */
    List<SignResponse> list = new ArrayList<>();
    /**
     * The task last opened from a row or the header, read back by onActivityResult to find the row
     * to replace.
     */
    SignResponse currentBean;
    OnionRecycleAdapter<SignResponse> adapter;

    BaseQuickAdapter.OnRecyclerViewItemClickListener clickListener = new BaseQuickAdapter
            .OnRecyclerViewItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            // Only finished and waiting tasks open a screen; any other status does nothing, and a
            // null status would throw in the switch.
            currentBean = list.get(position);
            switch (currentBean.getTaskStatus()) {

                case "finished":
                    Intent intent = new Intent(SignIndexActivity.this, SigningInfoActivity.class);
                    intent.putExtra("params1", currentBean);
                    startActivityForResult(intent, UPDATE_CODE);
                    break;
                case "waiting":


                    // The three location types open their own detail screens with the task id as a
                    // string extra, while every other type opens SignDetailActivity with the whole
                    // bean; all four use request code 2.
                    if ("position".equals(currentBean.getSignType())) {
                        Intent intent1 = new Intent(mContext, LocationSignDetailActivity.class);
                        intent1.putExtra("signId", "" + currentBean.getIdentification());
                        startActivityForResult(intent1, 2);
                    } else if ("qrcodePosition".equals(currentBean.getSignType())) {
                        Intent intent1 = new Intent(mContext, LocationErCodeDetailActivity.class);
                        intent1.putExtra("signId", "" + currentBean.getIdentification());
                        startActivityForResult(intent1, 2);
                    } else if ("groupPosition".equals(currentBean.getSignType())) {
                        Intent intent1 = new Intent(mContext, LocationGroupDetailActivity.class);
                        intent1.putExtra("signId", "" + currentBean.getIdentification());
                        startActivityForResult(intent1, 2);
                    } else {
                        Intent intent2 = new Intent(SignIndexActivity.this, SignDetailActivity.class);
                        intent2.putExtra("params1", currentBean);
                        startActivityForResult(intent2, 2);
                    }


                    break;
            }

        }
    };


    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.right_tv:
                    TongjiUtil.tongJiOnEvent(SignIndexActivity.this, getResources().getString(R.string.id_add_sign));
                    Intent intent = new Intent(SignIndexActivity.this, SignCreateActivity.class);
                    startActivityForResult(intent, CREATE_CODE);
                    break;
                case R.id.header:
                    // Ignores the tap when no in-progress task is held; otherwise records that
                    // task as currentBean so onActivityResult can look it up.
                    if (signingBean == null) return;
                    Intent intent1 = new Intent(SignIndexActivity.this, SigningInfoActivity.class);
                    currentBean = signingBean;
                    intent1.putExtra("params1", signingBean);
                    startActivityForResult(intent1, UPDATE_CODE);
                    break;
            }
        }
    };

    /**
     * Width fills the parent and height is converted from dp to pixels, so a height of 0 collapses
     * the header.
     */
    private LinearLayout.LayoutParams getParams(int height) {
        return new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(this, height));
    }

    /**
     * Called by the presenter with the list response; on null it ends the refresh and shows the
     * empty message but leaves the previous rows in the adapter.
     */
    public void updateList(SignRootItem signRoot) {
        if (signRoot == null) {
            mPtrFrame.refreshComplete();
            no_data_view.setVisibility(View.VISIBLE);
            ((TextView) no_data_view.findViewById(R.id.tv_empty)).setText("签到列表数据为空");
            return;
        }
        // The rows and the header task are taken straight from the response, so the list field now
        // refers to the response's own list.
        list = signRoot.noInprogress;
        signingBean = signRoot.inprogress;

        mPtrFrame.refreshComplete();
        if (signingBean != null) {
            headView.setLayoutParams(getParams(127));
            String last = signingBean.getFinishCount() + "/";
            SpannableHelper spannableHelper = new SpannableHelper(signingBean.signNum)
                    .partTextViewColor(last, -33280)
                    .partTextSize(last, ScreenUtils.dip2px(this, 25));
            tv_precent.setText(spannableHelper);

            String date = signingBean.signDate + "\n";
            String type = Config.getSignType(signingBean.getSignType()) + "\n";
            String time = signingBean.signTime;
            tv_time.setText(date + type + time);

            // Integer percentage with a guard for a zero total; for 7 of 30 finished, 700 / 30
            // gives 23, which the handler then animates up to.
            int precent = signingBean.getTotalCount() == 0 ? 0
                    : signingBean.getFinishCount() * 100 / signingBean.getTotalCount();

            handler.start(precent);
            // The header is added only if absent, so repeated refreshes do not stack copies; with
            // no task in progress it is removed again.
            if (adapter.getHeaderViewsCount() == 0) {
                adapter.addHeaderView(headView);
            }
        } else {
            if (adapter.getHeaderViewsCount() > 0) {
                adapter.remoteHeadView();
            }
        }

        // A response without rows becomes an empty list, so the adapter and later clicks get an
        // empty list rather than null.
        if (list == null) list = new ArrayList<>();
        adapter.setAllNewData(list);

        // The empty message appears only when there are neither rows nor a header, so an
        // in-progress task on its own keeps the list visible.
        if (adapter.getData().size() == 0 && adapter.getHeaderViewsCount() == 0) {
            no_data_view.setVisibility(View.VISIBLE);
            ((TextView) no_data_view.findViewById(R.id.tv_empty)).setText("签到列表数据为空");
        } else {
            no_data_view.setVisibility(View.GONE);
        }
    }
}
