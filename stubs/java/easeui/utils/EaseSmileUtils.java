// Stand-in for EaseUI's EaseSmileUtils: turns the EaseUI smiley codes in a text into emoji.
package easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {
    private static final String[][] SMILES = {
            {"[):]", "😊"}, {"[:D]", "😃"}, {"[;)]", "😉"}, {"[:-o]", "😮"}, {"[:p]", "😛"},
            {"[(H)]", "😎"}, {"[:@]", "😡"}, {"[:s]", "😖"}, {"[:$]", "😳"}, {"[:(]", "😞"},
            {"[:'(]", "😢"}, {"[<o)]", "🤡"}, {"[(a)]", "😇"}, {"[8o|]", "😬"}, {"[|-)]", "😴"},
            {"[(z)]", "😴"}};

    /**
     * Codes become emoji characters, not EaseUI's image spans; a Spannable input returns
     * unchanged.
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        if (text instanceof Spannable) return (Spannable) text;
        String s = text == null ? "" : text.toString();
        for (String[] smile : SMILES) s = s.replace(smile[0], smile[1]);
        return new SpannableString(s);
    }
}
