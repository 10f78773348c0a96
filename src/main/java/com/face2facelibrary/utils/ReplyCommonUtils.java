/*
 * Builds a reply line into a TextView as styled text: the author's name, an optional "回复" target
 * name, a colon, the content, and a relative time. The names are coloured blue and the time gray.
 */
package com.face2facelibrary.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/** The text of a reply: "name 回复 toName：content  time", names highlighted. */
public final class ReplyCommonUtils {
    private static final int NAME_COLOR = Color.parseColor("#4A90E2");

    private ReplyCommonUtils() {
    }

    public static void initEva(Context context, String userName, String userId, String toUserName, String toUserId,
                               String content, String createDate, TextView target) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        append(sb, userName == null ? "" : userName, NAME_COLOR);
        // The reply part appears only when a target name is given and the target differs from the
        // author. For example, userId "5" and toUserId "5" show just "name：content".
        if (toUserName != null && !toUserName.isEmpty() && !String.valueOf(toUserId).equals(userId)) {
            sb.append(" 回复 ");
            append(sb, toUserName, NAME_COLOR);
        }
        // A null content shows as an empty text after the colon.
        sb.append("：").append(content == null ? "" : content);
        if (createDate != null && !createDate.isEmpty()) {
            sb.append("  ");
            append(sb, DateUtil.getLiveStrTime(createDate), Color.GRAY);
        }
        target.setText(sb);
    }

    /**
     * The span covers exactly the text just appended, and EXCLUSIVE_EXCLUSIVE keeps later appended
     * text uncoloured.
     */
    private static void append(SpannableStringBuilder sb, String text, int color) {
        int start = sb.length();
        sb.append(text);
        sb.setSpan(new ForegroundColorSpan(color), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
