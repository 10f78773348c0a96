/*
 * Binds a user's points-per-reason rows into the shared name/value row layout, starting with no
 * data.
 */
package com.open.face2facecommon.integral;

import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.integral.IntegralGroupBean;

/** A user's points, one row per reason: name and points (signed). */
public class IntegralGroupAdapter extends BaseQuickAdapter<IntegralGroupBean> {

    public IntegralGroupAdapter() {
        super(R.layout.common_situation_row, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralGroupBean item) {
        helper.setText(R.id.common_situation_name_tv, item.getIntegralReasonName() == null ? "" : item.getIntegralReasonName());
        // A null reason name shows empty, and points are signed only when positive: 5 → "+5", -3 →
        // "-3", 0 → "0".
        helper.setText(R.id.common_situation_grade_tv, (item.getIntegral() > 0 ? "+" : "") + item.getIntegral());
    }
}
