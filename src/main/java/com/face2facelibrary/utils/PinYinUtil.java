package com.face2facelibrary.utils;

import android.icu.text.Transliterator;

/** Chinese names in Latin letters, for sorting and the letter index. */
public final class PinYinUtil {
    private static Transliterator sHanLatin;

    private PinYinUtil() {
    }

    /** "张三" -> "zhangsan"; Latin text is lower-cased; other characters stay. */
    public static synchronized String toPinyin(String text) {
        if (text == null) return "";
        if (sHanLatin == null) sHanLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        return sHanLatin.transliterate(text).replace(" ", "");
    }
}
