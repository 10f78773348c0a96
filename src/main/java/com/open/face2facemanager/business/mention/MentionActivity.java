/*
 * A random roll-call screen. It fills a looping name wheel with shuffled student names, either the
 * logged-in students or every student in the class, and spins it when Go is pressed. When the
 * wheel reports a selected index, that index is looked up in the source list whose order matches
 * the wheel. The chosen name and avatar animate, then the result screen opens with a
 * shared-element transition. The popup tab choice held by mentionDetailMorePopLedgeUtil decides
 * which list the wheel and each lookup use, so the tab and loopList must always be changed
 * together.
 */
package com.open.face2facemanager.business.mention;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.common.view.wheelview.LoopScrollListener;
import com.face2facelibrary.common.view.wheelview.MentionLoopView;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.factory.cache.ClazzMember;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.utils.MentionDetailMorePopLedgeUtil;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.transition.EasyTransition;
import com.open.face2facemanager.utils.transition.EasyTransitionOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RequiresPresenter(MentionPresenter.class)
public class MentionActivity extends BaseActivity<MentionPresenter> {


    @Override
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }

    @BindView(R.id.picker_names)
    MentionLoopView pickerNames;
    @BindView(R.id.btn_go)
    ImageView btnGo;
    @BindView(R.id.btn_stop)
    ImageView btnStop;
    @BindView(R.id.mention_name)
    TextView mentionName;
    @BindView(R.id.personal_iamge)
    SimpleDraweeView personalIamge;
    @BindView(R.id.ll_nobody)
    LinearLayout llNobody;
    @BindView(R.id.tv_mention_tips)
    TextView tvMentionTips;

    /**
     * Wheel labels, one per student, in exactly the order of whichever source list is active, so a
     * wheel index is also an index into that list.
     */
    final ArrayList<String> loopList = new ArrayList<>();

    private MentionDetailMorePopLedgeUtil mentionDetailMorePopLedgeUtil;

    /**
     * Fallback avatar resource picked once per screen and passed to the result screen as params2,
     * so both screens show the same placeholder.
     */
    int emptyImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mention);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        getPresenter().getLoginedStudents();
        mentionDetailMorePopLedgeUtil = new MentionDetailMorePopLedgeUtil(this);
        // Math.random() is below 1.0, so this gives 0 to 9, a valid index into the ten-entry array
        // below; for example 0.73 gives 7.3, truncated to 7, which selects img_default8.
        int intTemp = (int) (Math.random() * 10.0);
        int[] intArray = {R.mipmap.img_default1, R.mipmap.img_default2, R.mipmap.img_default3, R.mipmap.img_default4, R.mipmap.img_default5,
                R.mipmap.img_default6, R.mipmap.img_default7, R.mipmap.img_default8, R.mipmap.img_default9, R.mipmap.img_default10};
        emptyImage = intArray[intTemp];
        // Runs when the wheel settles on an entry; item is the index into loopList and into the
        // active student list.
        pickerNames.setLoopListener(new LoopScrollListener() {
            @Override
            public void onItemSelect(final int item) {
                setBtn(true);
                tvMentionTips.setEnabled(true);
                mentionName.setVisibility(View.VISIBLE);
                personalIamge.setVisibility(View.VISIBLE);
                String mentionCurrentName = loopList.get(item);
                final Animation animationOutName = AnimationUtils.loadAnimation(MentionActivity.this, R.anim.scale_big);
                mentionName.startAnimation(animationOutName);
                mentionName.setText(mentionCurrentName);
                final Animation animationOutIcon = AnimationUtils.loadAnimation(MentionActivity.this, R.anim.scale_big);
                String mentionCurrentIcon;
                // The avatar comes from the logged-in list on tab 0, or when there is no class
                // list to read from.
                if (mentionDetailMorePopLedgeUtil.getSelectTab() == 0 || EmptyUtil.isEmpty(allStudentList)) {
                    mentionCurrentIcon = loginStudentList.get(item).getMiniAvatar();
                } else {
                    mentionCurrentIcon = allStudentList.get(item).getMiniAvatar();
                }
                if (TextUtils.isEmpty(mentionCurrentIcon)) {
                    personalIamge.setImageResource(emptyImage);
                } else {
                    personalIamge.setImageURI(mentionCurrentIcon);
                }
                personalIamge.startAnimation(animationOutIcon);
                // The listener on the name animation drives the navigation, so the result screen
                // opens only after the name has finished scaling in.
                animationOutName.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The avatar and name views are handed to the transition as shared
                        // elements, so they appear to carry over into the result screen.
                        EasyTransitionOptions options = EasyTransitionOptions.makeTransitionOptions(MentionActivity.this, personalIamge, mentionName);
                        Intent intent = new Intent(MentionActivity.this, MentionResultActivity.class);
                        // Extras differ by tab: logged-in users give getIdentification() as
                        // params4, while class members give memberid.
                        if (mentionDetailMorePopLedgeUtil.getSelectTab() == 0) {
                            UserBean user = loginStudentList.get(item);
                            intent.putExtra("params1", user.getName());
                            intent.putExtra("params3", user.getMiniAvatar());
                            intent.putExtra("params4", user.getIdentification());
                        } else {
                            ClazzMember user = allStudentList.get(item);
                            intent.putExtra("params1", user.getName());
                            intent.putExtra("params3", user.getMiniAvatar());
                            intent.putExtra("params4", user.memberid);
                        }
                        intent.putExtra("params2", emptyImage);
                        intent.putExtra("index", mentionDetailMorePopLedgeUtil.getSelectTab());
                        EasyTransition.startActivity(intent, options);
                        // When this screen was opened by a "try again" launch, it finishes as soon
                        // as the result screen starts, so it is not left on the back stack.
                        if (again) {
                            finish();
                        }
                        // After 200 ms the screen goes back to its idle "nobody picked" state,
                        // ready for when the user returns.
                        mentionName.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mentionName.setVisibility(View.GONE);
                                llNobody.setVisibility(View.VISIBLE);
                                personalIamge.setVisibility(View.INVISIBLE);
                            }
                        }, 200);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });
    }


    @OnClick({R.id.btn_go, R.id.btn_stop, R.id.tv_mention_tips, R.id.iv_back, R.id.right_tv})
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_go:
                // The logged-in tab needs at least 3 logged-in students, and any tab needs at
                // least 3 wheel entries; for example, 2 names shows the "too few users" toast and
                // the wheel does not spin.
                if (mentionDetailMorePopLedgeUtil.getSelectTab() == 0 && loginUserCount < 3) {
                    showToast("已登录用户人数过少,无法进行点名");
                    return;
                }
                if (loopList.size() < 3) {
                    showToast("用户人数过少,无法进行点名");
                    return;
                }
                // While spinning, the tab popup is disabled and only Stop is shown, so the list
                // cannot be swapped under a moving wheel.
                tvMentionTips.setEnabled(false);
                setBtn(false);
                mentionName.setVisibility(View.GONE);
                llNobody.setVisibility(View.GONE);
                pickerNames.autoScrollFast(0);
                TongjiUtil.tongJiOnEvent(MentionActivity.this, getResources().getString(R.string.id_random_go));
                break;
            case R.id.btn_stop:
                tvMentionTips.setEnabled(true);
                setBtn(true);
                pickerNames.cancelScrollFast();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.right_tv:
                startActivity(new Intent(MentionActivity.this, MentionHistoryActivity.class));
                break;
            case R.id.tv_mention_tips:
                // xiuGai selects the logged-in tab (0) and shanChu selects the all-students tab
                // (1).
                mentionDetailMorePopLedgeUtil.showPopupWindow(new MentionDetailMorePopLedgeUtil.SignDetailMoreListener() {
                    @Override
                    public void xiuGai() {
                        checkSelectMenu(0);
                    }

                    @Override
                    public void shanChu() {
                        checkSelectMenu(1);
                    }
                }, tvMentionTips);
                break;
        }
    }

    /**
     * Exactly one of Go or Stop is visible at any time.
     */
    private void setBtn(boolean isGo) {
        btnGo.setVisibility(isGo ? View.VISIBLE : View.GONE);
        btnStop.setVisibility(isGo ? View.GONE : View.VISIBLE);
    }

    /**
     * Shuffled logged-in students from setLoop; it stays null until a non-empty list arrives.
     */
    private List<UserBean> loginStudentList;

    /**
     * Shuffled class students of type STUDENT for the current class, read from DBManager in
     * setLoop.
     */
    private List<ClazzMember> allStudentList;

    /**
     * Switches the tab and rebuilds loopList from that tab's list, so the names and the lookups in
     * onItemSelect stay aligned. A null source list leaves the wheel empty, and a null name is
     * shown as "no".
     */
    private void checkSelectMenu(int pos) {
        loopList.clear();
        if (pos == 0) {
            mentionDetailMorePopLedgeUtil.setSelect(0);
            if (loginStudentList != null) {
                for (UserBean userBean : loginStudentList) {
                    loopList.add(userBean.getName() == null ? "no" : userBean.getName().toString());
                }
            }
        } else {
            mentionDetailMorePopLedgeUtil.setSelect(1);
            if (allStudentList != null) {
                for (ClazzMember classUser : allStudentList) {
                    loopList.add(classUser.getName() == null ? "no" : classUser.getName());
                }
            }
        }
        pickerNames.setDataList(loopList);
        // The wheel starts on the last entry; with 5 names it starts at position 4.
        pickerNames.setInitPosition(loopList.size() - 1);
    }

    /**
     * Number of logged-in students last given to setLoop, or 0 for a null or empty list; btn_go
     * checks it on the logged-in tab.
     */
    private int loginUserCount;

    /**
     * Loads both student lists, shuffles each before its names go into loopList so the order
     * matches, and picks the logged-in tab only when dataList has entries.
     */
    public void setLoop(List<UserBean> dataList) {
        loopList.clear();
        allStudentList = DBManager.selectClazzMemberWithType("STUDENT", TApplication.getInstance().clazzId);
        Collections.shuffle(allStudentList);
        if (dataList == null || dataList.isEmpty()) {
            loginUserCount = 0;
            if (allStudentList != null) {
                for (ClazzMember classUser : allStudentList) {
                    loopList.add(classUser.getName() == null ? "no" : classUser.getName());
                }
            }
            mentionDetailMorePopLedgeUtil.setSelect(1);
        } else {
            loginUserCount = dataList.size();
            loginStudentList = dataList;
            // loginStudentList is dataList itself, so shuffling it reorders dataList too, and the
            // loop below reads names in the shuffled order.
            Collections.shuffle(loginStudentList);
            mentionDetailMorePopLedgeUtil.setSelect(0);
            for (UserBean userBean : dataList) {
                loopList.add(userBean.getName() == null ? "no" : userBean.getName().toString());
            }
        }

        pickerNames.setDataList(loopList);
        pickerNames.setInitPosition(loopList.size() - 1);
        // The 100 ms delay lets the wheel take its data first. A "try again" launch (boolean
        // params1 true) then restores the tab saved in "index" and presses Go itself.
        pickerNames.postDelayed(new Runnable() {
            @Override
            public void run() {
                again = getIntent().getBooleanExtra("params1", false);
                if (again) {
                    int tab = getIntent().getIntExtra("index", 0);
                    checkSelectMenu(tab);
                    findViewById(R.id.btn_go).performClick();
                }
            }
        }, 100);
        // Fewer than 5 logged-in students switches to the all-students tab; for example, 3 logged
        // in shows the whole class. This runs before the delayed task, so a "try again" launch
        // still restores its saved tab.
        if (dataList == null || dataList.size() < 5) {
            checkSelectMenu(1);
        }
    }

    /**
     * Set from the launching intent in the delayed task in setLoop, and read in onAnimationEnd to
     * decide whether this screen finishes.
     */
    boolean again;
}
