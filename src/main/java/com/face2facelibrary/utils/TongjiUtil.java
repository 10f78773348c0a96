package com.face2facelibrary.utils;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Counts user actions for analytics. No analytics service is reachable from this host, so the
 * events are kept in memory (getEventCounts) and written to the log.
 */
public final class TongjiUtil {
    private static final Map<String, Integer> COUNTS = new LinkedHashMap<>();

    private TongjiUtil() {
    }

    public static void tongJiOnEvent(Context context, String eventId) {
        if (eventId == null) return;
        synchronized (COUNTS) {
            Integer n = COUNTS.get(eventId);
            COUNTS.put(eventId, n == null ? 1 : n + 1);
        }
        LogUtil.d("tongji", eventId);
    }

    /** An event with a value (the value goes to the log). */
    public static void tongJiOnEvent(Context context, String eventId, String value) {
        tongJiOnEvent(context, eventId);
        LogUtil.d("tongji", eventId + "=" + value);
    }

    /** How often each event happened since the app started. */
    public static Map<String, Integer> getEventCounts() {
        synchronized (COUNTS) {
            return new LinkedHashMap<>(COUNTS);
        }
    }
}
