// Stand-in for the QQ open SDK's Tencent class (QQ host, not reachable here): keeps the consent flag.
package com.tencent.tauth;

public class Tencent {
    private static boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) { permissionGranted = granted; }
}
