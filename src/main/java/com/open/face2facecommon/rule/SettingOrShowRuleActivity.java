/*
 * Edits four whole-number fields of the class's learning-statistics rule. On create it asks the
 * presenter for the rule, and showRule fills the four inputs. The save button checks every input
 * and hands a map of field name to text to the presenter. After a successful save, onSaved reloads
 * the rule so the inputs show what the server now holds.
 */
package com.open.face2facecommon.rule;

import android.os.Bundle;
import android.widget.EditText;

import com.face2facelibrary.base.BaseActivity;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facecommon.R;
import com.open.face2facecommon.studysituation.LearnStatisticsRule;

import java.util.HashMap;

/**
 * Shows the class's learning-statistics rule (resources to view, minutes of required and optional
 * online courses, optional courses to pick) and saves changes to it.
 */
@RequiresPresenter(SettingOrShowRulePresenter.class)
public class SettingOrShowRuleActivity extends BaseActivity<SettingOrShowRulePresenter> {
    /**
     * FIELDS and INPUTS are parallel: index i pairs a request field name with its input, so both
     * arrays must keep the same order and length.
     */
    static final String[] FIELDS = {"resourceViewCount", "minRequiredCourseLearnTime", "minOptionalCourseLearnTime", "minOptionalCourseSelectCount"};
    static final int[] INPUTS = {R.id.common_rule_resource_count_et, R.id.common_rule_required_time_et,
            R.id.common_rule_optional_time_et, R.id.common_rule_optional_count_et};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_rule_setting);
        initTitleText(getString(R.string.common_rule_setting));
        findViewById(R.id.common_rule_save_tv).setOnClickListener(v -> save());
        // The first load; the answer arrives in showRule.
        getPresenter().getRule();
    }

    public void showRule(LearnStatisticsRule rule) {
        // A null rule leaves the inputs as they are.
        if (rule == null) return;
        // Same order as FIELDS and INPUTS; the rule's other fields are not shown on this screen.
        int[] values = {rule.resourceViewCount, rule.minRequiredCourseLearnTime, rule.minOptionalCourseLearnTime, rule.minOptionalCourseSelectCount};
        for (int i = 0; i < INPUTS.length; i++) ((EditText) findViewById(INPUTS[i])).setText(String.valueOf(values[i]));
    }

    void save() {
        HashMap<String, String> values = new HashMap<>();
        for (int i = 0; i < INPUTS.length; i++) {
            String text = ((EditText) findViewById(INPUTS[i])).getText().toString().trim();
            // Only digits pass. "12" is accepted, while "", "-3" or "1.5" show the toast and
            // nothing is saved, even when earlier inputs were fine.
            if (!text.matches("\\d+")) {
                ToastUtils.showShort(getString(R.string.common_rule_need_number));
                return;
            }
            // The trimmed text is sent without parsing, so "007" goes as typed.
            values.put(FIELDS[i], text);
        }
        getPresenter().saveRule(values);
    }

    void onSaved() {
        ToastUtils.showShort(getString(R.string.common_saved));
        // Reloads so the inputs match the saved rule.
        getPresenter().getRule();
    }
}
