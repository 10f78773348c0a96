/*
 * Screen that lists members as two fragment tabs of SubmitNameFragment, one built with status "0"
 * for the unsubmitted list and one with "1" for the submitted list, switched by a radio group.
 * Each fragment is created when its tab is first chosen; after the activity is recreated they are
 * looked up again by their tags. A search bar sends every text change to each fragment that
 * exists, together with that fragment's radio button. The unsubmitted fragment reports its count
 * back through onLoadListener, which relabels both tabs against the total passed in the intent.
 */
package com.open.face2facemanager.business.vote;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.utils.KeyBoardUtils;
import com.face2facelibrary.utils.ScreenUtils;
import com.open.face2facecommon.factory.qa.QAResultBean;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.R;

public class NameListActivity extends BaseActivity implements SubmitNameFragment.onLoadSucceedListener
{
    @BindView(R.id.title_tv)
    TextView tvTitle;

    @BindView(R.id.right_iv)
    ImageView rightImage;

    @BindView(R.id.searchLayout)
    View searchLayout;

    @BindView(com.open.live.R.id.toggle_iv)
    ImageView ivToggle;

    @BindView(R.id.search_daily_cancel_tv)
    TextView searchCancel;

    @BindView(R.id.search_daily_edt)
    EditText searchEditText;

    @BindView(R.id.one_radio)
    RadioButton oneRadio;

    @BindView(R.id.two_radio)
    RadioButton twoRadio;

    @BindView(R.id.myorder_radiogroup)
    RadioGroup myorderRadiogroup;

    @BindView(R.id.order_content)
    LinearLayout orderContent;


    private String questionPaperId;

    private String fromType;

    /**
     * Total member count from the intent extra "params3", defaulting to 0; used to work out the
     * submitted count.
     */
    int mTotal;

    private String mCourseId;

    private SubmitNameFragment unSubmitFragment = null;

    public SubmitNameFragment submitEdFragment = null;

    private FragmentManager manager;

    /**
     * Transaction started on each tab change and shared by hideAll and switchContent, which must
     * run in that order on the same transaction.
     */
    private FragmentTransaction transaction;

    QAResultBean mQAResultBean;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_list);
        ButterKnife.bind(this);
        getIntentData();
        tvTitle.setText("提交名单");
        manager = getSupportFragmentManager();
        // After recreation the fragment manager restores fragments by the tags used in
        // switchContent; only the unsubmitted one gets this activity as its load listener again.
        unSubmitFragment = (SubmitNameFragment) manager.findFragmentByTag("unSubmit");
        submitEdFragment = (SubmitNameFragment) manager.findFragmentByTag("submitEd");
        if (unSubmitFragment != null)
            unSubmitFragment.setLoadListener(this);
        // The change listener is registered first so that checking the first radio passes through
        // it and shows the unsubmitted tab.
        radioGroupChange();
        oneRadio.setChecked(true);
        rightImage.setImageResource(R.mipmap.icon_search_unify_black);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                searchLayout.setVisibility(View.VISIBLE);
                // Fades the search bar in from fully transparent over 500 ms.
                ObjectAnimator searchAlpha = ObjectAnimator.ofFloat(searchLayout, "alpha", 0f, 1f);
                searchAlpha.setDuration(500);
                searchAlpha.start();
                //与搜索输入框同步
                rightImage.setVisibility(View.GONE);
                //搜索弹出
                searchEditText.requestFocus();
                KeyBoardUtils.openKeybord(searchEditText, NameListActivity.this);
            }
        });
        searchCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clearing the text fires the search watcher with an empty filter before the bar
                // is hidden.
                searchEditText.setText("");
                searchLayout.setVisibility(View.GONE);
                rightImage.setVisibility(View.VISIBLE);
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Each fragment that exists is filtered, whichever tab is showing, so switching
                // tabs keeps the current filter.
                if (unSubmitFragment != null)
                {
                    unSubmitFragment.searchFilter(oneRadio, s);
                }
                if (submitEdFragment != null)
                {
                    submitEdFragment.searchFilter(twoRadio, s);
                }
            }
        });
    }

    private void getIntentData()
    {
        Intent intent = getIntent();
        // The "params2" extra must be present, since its question paper id is read straight away.
        mQAResultBean = (QAResultBean) intent.getSerializableExtra("params2");
        fromType = intent.getStringExtra("params1");
        mTotal = intent.getIntExtra("params3", 0);
        questionPaperId = mQAResultBean.getQuestionPaperId();
        mCourseId = intent.getStringExtra("mCourseId");
    }

    private void radioGroupChange()
    {
        myorderRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                transaction = manager.beginTransaction();
                hideAll();
                switch (checkedId)
                {
                    case R.id.one_radio:
                        if (unSubmitFragment == null)
                        {
                            // The unsubmitted tab uses status "0" and reports its counts to this
                            // activity.
                            unSubmitFragment = SubmitNameFragment.newInstance(mQAResultBean, questionPaperId,
                                    "0", fromType, mTotal, mCourseId);
                            unSubmitFragment.setLoadListener(NameListActivity.this);
                        }
                        switchContent(unSubmitFragment);
                        break;
                    case R.id.two_radio:
                        if (submitEdFragment == null)
                        {
                            // The submitted tab uses status "1" and gets setLoadFilter(true)
                            // instead of a load listener.
                            submitEdFragment = SubmitNameFragment.newInstance(mQAResultBean, questionPaperId,
                                    "1", fromType, mTotal, mCourseId);
                            submitEdFragment.setLoadFilter(true);
                        }
                        switchContent(submitEdFragment);
                        break;
                }
            }
        });
    }

    public TextView getTextLabel()
    {
        return twoRadio;
    }

    public Editable getSearchText()
    {
        return searchEditText.getText();
    }

    /**
     * Hides both tabs before the chosen one is shown, so only one is visible after the commit.
     */
    private void hideAll()
    {
        if (unSubmitFragment != null)
            transaction.hide(unSubmitFragment);
        if (submitEdFragment != null)
            transaction.hide(submitEdFragment);
    }

    private void switchContent(Fragment fragment)
    {
        ScreenUtils.closeKeybord(this);
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // A fragment not yet added is added under the tag matching its field, which is how
        // onCreate finds it after recreation; otherwise it is just shown.
        if (!fragment.isAdded())
            transaction.add(R.id.order_content, fragment, fragment == unSubmitFragment ? "unSubmit" : "submitEd").commit();
        else
            transaction.show(fragment).commit();
    }

    @OnClick(com.open.live.R.id.toggle_iv)
    public void onViewClicked()
    {
        finish();
    }

    @Override
    public void onLoadListener(String searchResult, int total)
    {
        oneRadio.setText(getResources().getString(R.string.unsubmit, total));
        int submittedMembers = mTotal - total;
        if (submittedMembers <= 0) submittedMembers = 0;
        twoRadio.setText(getResources().getString(R.string.submit_arealy, submittedMembers));
    }
}
