package com.open.face2facecommon.homework;

import android.view.View;
import android.widget.ImageView;

import com.open.face2facecommon.R;

/** The grade badge of a homework: shown once it is marked (FINISHED), by level A (best) to D. */
public class HomeWorkGradleUtil {

    public static void setGradleIcon(String scoreLevel, String scoreStatus, ImageView icon) {
        if (!"FINISHED".equals(scoreStatus) || scoreLevel == null || scoreLevel.isEmpty()) {
            icon.setVisibility(View.GONE);
            return;
        }
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(gradeIcon(scoreLevel));
    }

    static int gradeIcon(String scoreLevel) {
        switch (scoreLevel) {
            case "D": return R.drawable.common_grade_d;
            case "C": return R.drawable.common_grade_c;
            case "B": return R.drawable.common_grade_b;
            default: return R.drawable.common_grade_a;
        }
    }
}
