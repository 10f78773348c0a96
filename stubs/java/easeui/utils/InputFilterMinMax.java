// Stand-in for EaseUI's InputFilterMinMax: accepts an edit only when the resulting text is a whole
// number in [min, max]; a rejected edit returns "".
package easeui.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter {
    private final int min, max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) return null;
        try {
            int value = Integer.parseInt(result);
            if (value >= min && value <= max) return null;
        } catch (NumberFormatException ignored) {
        }
        return "";
    }
}
