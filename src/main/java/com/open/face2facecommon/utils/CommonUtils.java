package com.open.face2facecommon.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.open.face2facecommon.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Small display helpers: role labels, tag backgrounds, course pictures, numbers. */
public class CommonUtils {

    private static final int[] TAG_BGS = {R.drawable.common_tag_bg_0, R.drawable.common_tag_bg_1,
            R.drawable.common_tag_bg_2, R.drawable.common_tag_bg_3};
    private static final int[] NET_COURSE_IMGS = {R.drawable.common_net_course_0, R.drawable.common_net_course_1,
            R.drawable.common_net_course_2, R.drawable.common_net_course_3};

    /** Shows the label of a staff role (class manager, expert, admin); hidden for students and unknown roles. */
    public static void setRole(TextView view, String role) {
        if (view == null) return;
        String label = null;
        if ("CLAZZMANAGER".equals(role)) {
            label = "班主任";
        } else if ("PROFESSOR".equals(role)) {
            label = "专家";
        } else if ("ORGADMIN".equals(role) || "PROJECTADMIN".equals(role) || "ADMIN".equals(role)) {
            label = "管理员";
        }
        view.setText(label == null ? "" : label);
        view.setVisibility(label == null ? View.GONE : View.VISIBLE);
    }

    /** Background of the keyword tag at position; the colours repeat. */
    public static int getTagBg(int position) {
        return TAG_BGS[Math.abs(position) % TAG_BGS.length];
    }

    /** {picture index, picture} of an online course at position; the pictures repeat. */
    public static int[] getNetCourseRandomImg(int position) {
        int index = Math.abs(position) % NET_COURSE_IMGS.length;
        return new int[]{index, NET_COURSE_IMGS[index]};
    }

    /** Length of a leave, given in days as text: "1.5" gives "1.5天"; "" when not a number. */
    public static String getSpace(String timeType) {
        if (TextUtils.isEmpty(timeType)) return "";
        try {
            return floatHandler(Float.parseFloat(timeType.trim())) + "天";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** The number with at most two decimals and no trailing zeros: 85.0 gives "85", 85.456 gives "85.46". */
    public static String floatHandler(float value) {
        BigDecimal d = new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
    }
}
