/*
 * Tells in one call whether a value holds nothing. Null always counts as empty. Any non-null
 * object of an unlisted type never does.
 */
package com.face2facelibrary.utils;

import android.os.Bundle;
import android.util.SparseArray;

import java.util.Collection;
import java.util.Map;

/** Whether a value is null or holds nothing. */
public final class EmptyUtil {
    private EmptyUtil() {
    }

    public static boolean isEmpty(Object o) {
        if (o == null) return true;
        // The text is trimmed first, so whitespace alone counts as empty: "  " gives true and " a
        // " gives false.
        if (o instanceof CharSequence) return ((CharSequence) o).toString().trim().length() == 0;
        if (o instanceof Collection) return ((Collection<?>) o).isEmpty();
        if (o instanceof Map) return ((Map<?, ?>) o).isEmpty();
        if (o instanceof Bundle) return ((Bundle) o).isEmpty();
        if (o instanceof SparseArray) return ((SparseArray<?>) o).size() == 0;
        if (o.getClass().isArray()) return java.lang.reflect.Array.getLength(o) == 0;
        return false;
    }
}
