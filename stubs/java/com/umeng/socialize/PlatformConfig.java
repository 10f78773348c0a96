// Stand-in for Umeng share's PlatformConfig: keeps the platform keys it is given.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

/**
 * Keys are only stored here; unlike the real SDK, sharing never uses them.
 */
public class PlatformConfig {
    static final Map<String, String> settings = new HashMap<>();

    public static void setWeixin(String id, String secret) { settings.put("weixin.id", id); settings.put("weixin.secret", secret); }

    public static void setWXFileProvider(String authority) { settings.put("weixin.fileProvider", authority); }

    public static void setQQZone(String id, String key) { settings.put("qq.id", id); settings.put("qq.key", key); }

    public static void setQQFileProvider(String authority) { settings.put("qq.fileProvider", authority); }
}
