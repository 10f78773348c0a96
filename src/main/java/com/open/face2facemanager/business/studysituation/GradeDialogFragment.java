/*
 * Builds one page of the score dialog: a reason picker whose list depends on the add/reduce type,
 * plus a score chosen either from preset values or typed into a text box. setType has to be called
 * before the view is created, because onActivityCreated reads type once to fill the reason group.
 * The preset group and the text box exclude each other: checking a preset clears and unfocuses the
 * box, and focusing the box clears the preset. The hosting dialog reads the result through
 * getSelectReson and getSelectGlade, which index back into the lists built here.
 */
package com.open.face2facemanager.business.studysituation;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.face2facelibrary.base.BaseFragment;
import com.face2facelibrary.common.view.MultiLineRadioGroup;
import com.face2facelibrary.factory.bean.DictionaryBean;
import com.open.face2facemanager.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 成绩Dialog中加分/减分的子界面
 */

public class GradeDialogFragment extends BaseFragment {
    private MultiLineRadioGroup mGradleMultiGroupReason;
    private TextView mGradeTitle;
    private EditText mGradleValueEdit;
    private MultiLineRadioGroup mGradleMultiGroupValue;

    /**
     * Only 0 selects the add reasons in onActivityCreated; any other value, not just 1, gets the
     * reduce reasons.
     */
    private int type = 0;//0加分，1减分
    /**
     * Holds the reason list exactly as it was handed to the reason group, padding included, so a
     * checked index from that group maps straight to an entry here.
     */
    private List<DictionaryBean> addListItems;
    /**
     * Same index-for-index mirror of the preset score group, read by getSelectGlade.
     */
    private List<DictionaryBean> addListValueItems;

    /**
     * Has an effect only if called before onActivityCreated, the one place type is read.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected int createViewByLayoutId() {
        return R.layout.dialog_grade_child;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are looked up here, so the two getters below dereference null fields if called
        // before this has run.
        mGradeTitle = (TextView) findViewById(R.id.grade_title);
        mGradleMultiGroupReason = (MultiLineRadioGroup) findViewById(R.id.gradle_multi_group_reason);
        mGradleMultiGroupValue = (MultiLineRadioGroup) findViewById(R.id.gradle_multi_group_value);
        mGradleValueEdit = (EditText) findViewById(R.id.gradle_value_edit);


        if (type == 0) {
            //加分
            mGradeTitle.setText("加分原因");
            addListItems = getAddGradleListItem();
            mGradleMultiGroupReason.addAllMarkReasonsScoreValue(addListItems);
        } else {
            //减分
            mGradeTitle.setText("减分原因");
            addListItems = getLessGradleListItem();
            mGradleMultiGroupReason.addAllMarkReasonsScoreValue(addListItems);
        }
        // Both pages share the same preset scores; only the reason list differs by type.
        addListValueItems = getScoreListItems();
        mGradleMultiGroupValue.addAllMarkReasonsScoreValue(addListValueItems);
        mGradleMultiGroupValue.setOnCheckChangedListener(new MultiLineRadioGroup.OnCheckedChangedListener() {
            @Override
            public void onItemChecked(MultiLineRadioGroup radioGroup, int index, boolean checked) {
                // Clearing the text means a typed value can't linger next to a preset, and
                // clearFocus sends the box through the unfocused branch below to restore its plain
                // style.
                mGradleValueEdit.setText("");
                mGradleValueEdit.clearFocus();
            }
        });
        mGradleValueEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus drops any preset, so getSelectGlade, which prefers a checked
                // preset, falls through to the typed text.
                if (b) {
                    //获得焦点
                    mGradleMultiGroupValue.clearChecked();
                    mGradleValueEdit.setHintTextColor(Color.WHITE);
                    mGradleValueEdit.setBackgroundResource(R.drawable.bg_checked);
                } else {
                    //失去焦点
                    mGradleValueEdit.setHintTextColor(Color.parseColor("#666666"));
                    mGradleValueEdit.setBackgroundResource(R.drawable.bg_unchecked);
                }
            }
        });

        mGradleMultiGroupValue.setOnNotifyViewListener(new MultiLineRadioGroup.OnNotifyViewListener() {
            @Override
            public void onNotifyView(int margins) {
                //更新布局参数
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mGradleValueEdit.getLayoutParams();
                // The group reports a left margin through this callback and it is applied to the
                // text box's existing LinearLayout params, so the box lines up with the preset
                // cells.
                layoutParams.setMargins(margins, 0, 0, 0);
            }
        });

        // Runs after the group has been filled, so the width it reads reflects the items just
        // added.
        initGradleValueEdit(mGradleValueEdit, mGradleMultiGroupValue);
    }

    private void initGradleValueEdit(EditText mGradleValueEdit, MultiLineRadioGroup mGradleMultiGroupValue) {
        //设置edttext和radioButton同宽
        ViewGroup.LayoutParams layoutParams = mGradleValueEdit.getLayoutParams();
        // The text box takes the width of one preset cell, so it looks like another option in the
        // grid.
        layoutParams.width = mGradleMultiGroupValue.getItemWidch();
        mGradleValueEdit.setLayoutParams(layoutParams);

    }

    /**
     * 获取选中的原因
     */
    public DictionaryBean getSelectReson() {

        // A null array means nothing is checked. Otherwise only the first index is used, taken as
        // a position in addListItems.
        int[] items = mGradleMultiGroupReason.getCheckedItems();
        if (items == null) {
            return null;
        }
        DictionaryBean dictionaryBean = addListItems.get(items[0]);
        return dictionaryBean;
    }

    /**
     * Returns the checked preset if there is one, otherwise a bean built from the typed text,
     * otherwise null. For example, with no preset checked and "4" typed, it returns a bean whose
     * code and value are both "4"; the dialog then parses that value as an int.
     */
    public DictionaryBean getSelectGlade() {
        int[] items = mGradleMultiGroupValue.getCheckedItems();
        String editText = mGradleValueEdit.getText().toString();
        // Null only when there is no preset and the box is empty, which is the dialog's signal to
        // ask for a score.
        if (items == null && TextUtils.isEmpty(editText)) return null;
        if (items != null) {
            int index = items[0];
            return addListValueItems.get(index);
        } else {
            //设置手动输入的分数
            DictionaryBean dictionaryBean = new DictionaryBean();
            dictionaryBean.setCode(editText);
            dictionaryBean.setValue(editText);
            return dictionaryBean;
        }
    }

    /**
     * 设置加减分的分数
     */
    private List<DictionaryBean> getScoreListItems() {
        List<DictionaryBean> listItems;
        listItems = new ArrayList<>();
        // Code is the item's ordinal and value is the score actually applied: codes 1, 2, 3 carry
        // scores 1, 3, 5.
        DictionaryBean dictionaryBean = new DictionaryBean();
        dictionaryBean.setCode("1");
        dictionaryBean.setValue("1");
        DictionaryBean dictionaryBean2 = new DictionaryBean();
        dictionaryBean2.setCode("2");
        dictionaryBean2.setValue("3");
        DictionaryBean dictionaryBean3 = new DictionaryBean();
        dictionaryBean3.setCode("3");
        dictionaryBean3.setValue("5");
        listItems.add(dictionaryBean);
        listItems.add(dictionaryBean2);
        listItems.add(dictionaryBean3);
        //用空项补齐为3的倍数
        if (listItems.size() % 3 == 1) {
            // With three presets, 3 % 3 is 0, so neither padding branch adds anything here.
            listItems.add(new DictionaryBean());
            listItems.add(new DictionaryBean());
        }
        if (listItems.size() % 3 == 2) {
            listItems.add(new DictionaryBean());
        }
        return listItems;
    }

    /**
     * 设置减分的原因
     */
    private List<DictionaryBean> getLessGradleListItem() {
        List<DictionaryBean> listItems;
        listItems = new ArrayList<>();
        // Codes run 1 to 5 in display order. The value is the text shown and passed on.
        DictionaryBean dictionaryBean = new DictionaryBean();
        dictionaryBean.setCode("1");
        dictionaryBean.setValue("逃课");
        DictionaryBean dictionaryBean2 = new DictionaryBean();
        dictionaryBean2.setCode("2");
        dictionaryBean2.setValue("不按时完成任务");
        DictionaryBean dictionaryBean3 = new DictionaryBean();
        dictionaryBean3.setCode("3");
        dictionaryBean3.setValue("不遵守纪律");
        DictionaryBean dictionaryBean4 = new DictionaryBean();
        dictionaryBean4.setCode("4");
        dictionaryBean4.setValue("不尊重师长");
        DictionaryBean dictionaryBean5 = new DictionaryBean();
        dictionaryBean5.setCode("5");
        dictionaryBean5.setValue("其他");
        listItems.add(dictionaryBean);
        listItems.add(dictionaryBean2);
        listItems.add(dictionaryBean3);
        listItems.add(dictionaryBean4);
        listItems.add(dictionaryBean5);
        //用空项补齐为3的倍数
        if (listItems.size() % 3 == 1) {
            // Five reasons give 5 % 3 == 2, so the second check adds one empty bean, making six,
            // which fills two rows of three.
            listItems.add(new DictionaryBean());
            listItems.add(new DictionaryBean());
        }
        if (listItems.size() % 3 == 2) {
            listItems.add(new DictionaryBean());
        }
        return listItems;
    }

    /**
     * 设置加分的原因
     */
    private List<DictionaryBean> getAddGradleListItem() {
        List<DictionaryBean> listItems;
        listItems = new ArrayList<>();
        DictionaryBean dictionaryBean = new DictionaryBean();
        dictionaryBean.setCode("1");
        dictionaryBean.setValue("帮助老师");
        DictionaryBean dictionaryBean2 = new DictionaryBean();
        dictionaryBean2.setCode("2");
        dictionaryBean2.setValue("协助管理");
        DictionaryBean dictionaryBean3 = new DictionaryBean();
        dictionaryBean3.setCode("3");
        dictionaryBean3.setValue("积极回答");
        DictionaryBean dictionaryBean4 = new DictionaryBean();
        dictionaryBean4.setCode("4");
        dictionaryBean4.setValue("精彩分享");
        DictionaryBean dictionaryBean5 = new DictionaryBean();
        dictionaryBean5.setCode("5");
        dictionaryBean5.setValue("表现突出");
        DictionaryBean dictionaryBean6 = new DictionaryBean();
        dictionaryBean6.setCode("6");
        dictionaryBean6.setValue("完成答题卡");
        DictionaryBean dictionaryBean7 = new DictionaryBean();
        dictionaryBean7.setCode("7");
        dictionaryBean7.setValue("查看直播回放");
        DictionaryBean dictionaryBean8 = new DictionaryBean();
        dictionaryBean8.setCode("8");
        dictionaryBean8.setValue("其他");
        listItems.add(dictionaryBean);
        listItems.add(dictionaryBean2);
        listItems.add(dictionaryBean3);
        listItems.add(dictionaryBean4);
        listItems.add(dictionaryBean5);
        listItems.add(dictionaryBean6);
        listItems.add(dictionaryBean7);
        listItems.add(dictionaryBean8);
        //用空项补齐为3的倍数
        if (listItems.size() % 3 == 1) {
            // Eight reasons give 8 % 3 == 2, so one empty bean is added, making nine. The first
            // branch adds two and leaves a multiple of 3, so the second check can't also fire.
            listItems.add(new DictionaryBean());
            listItems.add(new DictionaryBean());
        }
        if (listItems.size() % 3 == 2) {
            listItems.add(new DictionaryBean());
        }
        return listItems;
    }
}
