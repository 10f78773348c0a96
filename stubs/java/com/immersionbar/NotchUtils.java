// Stand-in for ImmersionBar's NotchUtils: tells whether the system is HarmonyOS.
package com.immersionbar;

public final class NotchUtils {
    private NotchUtils() {
    }

    public static boolean isHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(null);
            return "harmony".equalsIgnoreCase(String.valueOf(brand));
        } catch (Throwable e) {
            return false;
        }
    }
}
