package com.face2facelibrary.utils;

import android.content.Context;
import android.os.SystemClock;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Form checks, date strings, text predicates and coloured text. */
public final class StrUtils {
    private static long sLastClick;

    private StrUtils() {
    }

    // ---- checks ----

    /** Throws with msg unless ok. */
    public static void checkString(boolean ok, String msg) throws InputNullException {
        if (!ok) throw new InputNullException(msg);
    }

    /** The field's trimmed text; throws with msg when it holds nothing but blanks. */
    public static String checkEditString(TextView view, String msg) throws InputNullException {
        String text = view == null || view.getText() == null ? "" : view.getText().toString().trim();
        checkString(text.length() > 0, msg);
        return text;
    }

    // ---- dates ----

    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(DateUtil.now()));
    }

    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(DateUtil.now()));
    }

    /** The year that is the given number of years from now, e.g. "2034" for 10 in 2024. */
    public static String getCurrentDelayYear(int years) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(DateUtil.now());
        return String.valueOf(c.get(Calendar.YEAR) + years);
    }

    /**
     * -1, 0 or 1 as a is before, the same as or after b; each may be a day or a day and time.
     * A missing or unreadable date counts as 2 (neither before nor after).
     */
    public static int compareDate(String a, String b) {
        Date da = DateUtil.parse(a), db = DateUtil.parse(b);
        if (da == null || db == null) return 2;
        return Integer.signum(da.compareTo(db));
    }

    // ---- predicates ----

    /** True when at least ms have passed since the last accepted click (and accepts this one). */
    public static synchronized boolean isFastClick(int ms) {
        long now = SystemClock.elapsedRealtime();
        if (sLastClick != 0 && now - sLastClick < ms) return false;
        sLastClick = now;
        return true;
    }

    /** A mainland mobile number: 11 digits starting with 1 and 3-9. */
    public static boolean isMobileNum(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    public static boolean isNumeric(String s) {
        return s != null && s.matches("\\d+");
    }

    /** 6 to 16 letters and digits with at least one of each. */
    public static boolean isPassword(String s) {
        return s != null && s.matches("(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{6,16}");
    }

    /** An http(s) address. */
    public static boolean isTopURL(String s) {
        return s != null && s.trim().matches("(?i)https?://[\\w.-]+(:\\d+)?(/\\S*)?");
    }

    /** Only Chinese characters. */
    public static boolean isChineseCharacters(String s) {
        return s != null && !s.isEmpty() && s.matches("[\\u4e00-\\u9fa5]+");
    }

    /** Only Latin letters. */
    public static boolean isLetter(String s) {
        return s != null && !s.isEmpty() && s.matches("[A-Za-z]+");
    }

    // ---- text ----

    /** The text with characters start..end in the given colour. */
    public static SpannableStringBuilder getSpannableStr(String text, int start, int end, int color) {
        SpannableStringBuilder s = new SpannableStringBuilder(text);
        start = Math.max(0, Math.min(start, text.length()));
        end = Math.max(start, Math.min(end, text.length()));
        s.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /** As getSpannableStr, with a colour resource. */
    public static SpannableStringBuilder setSpannaalTextColor(String text, int start, int end, int colorRes) {
        android.content.res.Resources r = com.face2facelibrary.base.BaseApplication.getInstance().getResources();
        return getSpannableStr(text, start, end, r.getColor(colorRes));
    }

    /** The name of an activity type, e.g. "作业" for HOMEWORK (the code itself when unknown). */
    public static String getManagerActivityType(String type) {
        String name = Config.getActivityMap().get(type);
        return name == null ? (type == null ? "" : type) : name;
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String string2md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format(Locale.US, "%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The score with at most one decimal, rounded half up, e.g. 87.25 -> "87.3", 90.0 -> "90". */
    public static String decimalFormatScore(double score) {
        return new BigDecimal(String.valueOf(score)).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** Keeps the field to maxLen characters, cutting the excess and saying so. */
    public static void editTextWatcher(final Context context, final EditText edit, final int maxLen) {
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > maxLen) {
                    s.delete(maxLen, s.length());
                    ToastUtils.show(context, "最多输入" + maxLen + "字");
                }
            }
        });
    }
}
