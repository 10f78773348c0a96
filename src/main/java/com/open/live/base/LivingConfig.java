package com.open.live.base;

/** Live-module switches that can be changed while the app runs. */
public class LivingConfig {
    /** When true the live classes write their log lines. */
    public static boolean PRINT_LIVING_LOG = false;
}
