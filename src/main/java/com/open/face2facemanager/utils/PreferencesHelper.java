/*
 * Every method goes through sp(), which opens the same preferences file each time. Strings are
 * written through put, where null removes the key, and read through get, where a missing key reads
 * as null. Beans are stored as Gson JSON under a key built from their class, so a bean must be
 * read back with the exact class it was saved as. The multi-class login is stored as one JSON
 * holder. Writes use apply, so they finish in the background.
 */
package com.open.face2facemanager.utils;

import android.content.SharedPreferences;

import com.face2facelibrary.base.BaseApplication;
import com.google.gson.Gson;
import com.open.face2facecommon.factory.sign.PoiBean;
import com.open.face2facemanager.business.baseandcommon.TApplication;

/**
 * Session state of the app (login flag, stored user and class, IM account, multi-class login and
 * small per-user flags), kept in one SharedPreferences file; beans are stored as Gson JSON under
 * their class name.
 */
public class PreferencesHelper {
    private static final String FILE = "f2f_manager_prefs";
    /**
     * Created lazily on first use; getInstance is synchronized so two threads cannot create two
     * helpers.
     */
    private static PreferencesHelper instance;
    private final Gson gson = new Gson();

    public static synchronized PreferencesHelper getInstance() {
        if (instance == null) {
            instance = new PreferencesHelper();
        }
        return instance;
    }

    private SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences(FILE, 0);
    }

    /**
     * Null removes the key instead of storing it, so a later get returns null, just as for a key
     * that was never set.
     */
    private void put(String key, String value) {
        if (value == null) {
            sp().edit().remove(key).apply();
        } else {
            sp().edit().putString(key, value).apply();
        }
    }

    private String get(String key) {
        return sp().getString(key, null);
    }

    public <T> T getBean(Class<T> clazz) {
        // The key is bean_ plus the full class name, e.g.
        // bean_com.face2facelibrary.factory.bean.UserBean; a renamed or moved class no longer
        // finds its stored JSON.
        String json = get("bean_" + clazz.getName());
        return json == null ? null : gson.fromJson(json, clazz);
    }

    public void saveBean(Object bean) {
        // A null bean is ignored, so it never clears a stored bean; clearBean does that.
        if (bean != null) {
            put("bean_" + bean.getClass().getName(), gson.toJson(bean));
        }
    }

    public void clearBean(Class<?> clazz) {
        put("bean_" + clazz.getName(), null);
    }

    public boolean isLogin() {
        return sp().getBoolean("login", false);
    }

    public void saveLogin(boolean login) {
        sp().edit().putBoolean("login", login).apply();
    }

    public void saveToken(String token) {
        put("token", token);
    }

    public void saveMemberListVersion(long version) {
        sp().edit().putLong("memberListVersion", version).apply();
    }

    /**
     * Returns 0 when no version has been saved.
     */
    public long getMemberListVersion() {
        return sp().getLong("memberListVersion", 0);
    }

    public void putVerification(String code) {
        put("verification", code);
    }

    public String getVerification() {
        return get("verification");
    }

    public void putImLoginUsername(String name) {
        put("imUsername", name);
    }

    public String getImLoginUsername() {
        return get("imUsername");
    }

    public void putImLoginPassword(String password) {
        put("imPassword", password);
    }

    public void putImSig(String sig) {
        put("imSig", sig);
    }

    public String getImSig() {
        return get("imSig");
    }

    public void putImAppId(int appId) {
        sp().edit().putInt("imAppId", appId).apply();
    }

    public int getImAppId() {
        return sp().getInt("imAppId", 0);
    }

    public void saveMultiClassCount(String count) {
        put("multiClassCount", count);
    }

    public String getMultiClassCount() {
        return get("multiClassCount");
    }

    public void removeMultiClassCount() {
        put("multiClassCount", null);
    }

    public void saveMultiClassUid(String uid) {
        put("multiClassUid", uid);
    }

    public String getMultiClassUid() {
        return get("multiClassUid");
    }

    public void removeMultiClassUid() {
        put("multiClassUid", null);
    }

    public void saveMultiClassLoginInfo(String uid, String token, String classId, String role, Object orgId) {
        TApplication.MultiClassHolder holder = new TApplication.MultiClassHolder();
        holder.multiUid = uid;
        holder.multiToken = token;
        holder.multiClassId = classId;
        holder.multiRole = role;
        // Any org id object is stored as its text form, e.g. 7 becomes "7"; null stays null.
        holder.multiOrgId = orgId == null ? null : String.valueOf(orgId);
        // The whole holder is stored as one JSON value, so saving replaces all five fields
        // together.
        put("multiClassHolder", gson.toJson(holder));
    }

    public void removeMultiClassLoginInfo() {
        put("multiClassHolder", null);
    }

    /** Never null: an empty holder when no multi-class login is stored. */
    public TApplication.MultiClassHolder getClassHolder() {
        String json = get("multiClassHolder");
        return json == null ? new TApplication.MultiClassHolder() : gson.fromJson(json, TApplication.MultiClassHolder.class);
    }

    public void saveUserLoginName(String name) {
        put("userLoginName", name);
    }

    public String getUserLoginName() {
        return get("userLoginName");
    }

    public int getPushMessageTiShi() {
        return sp().getInt("pushMessageTiShi", 0);
    }

    public void putPushMessageTiShi(int state) {
        sp().edit().putInt("pushMessageTiShi", state).apply();
    }

    /** True until saveKeyFirst was called for this IM id. */
    public boolean getKeyFirst(String imId) {
        // Each IM id has its own key, so the flag for one account does not affect another.
        return sp().getBoolean("keyFirst_" + imId, true);
    }

    public void saveKeyFirst(String imId) {
        sp().edit().putBoolean("keyFirst_" + imId, false).apply();
    }

    public boolean getMarkHomeworkHintFlag(String uid) {
        // Defaults to true, so the hint shows for a user until false is saved for that user.
        return sp().getBoolean("markHomeworkHint_" + uid, true);
    }

    public void saveMarkHomeworkHintFlag(String uid, boolean show) {
        sp().edit().putBoolean("markHomeworkHint_" + uid, show).apply();
    }

    public PoiBean getPoiBean(String clazzId, String uid) {
        // The key joins class id and user id, e.g. class 12 and user 5 give poi_12_5, so each user
        // keeps a separate position per class.
        String json = get("poi_" + clazzId + "_" + uid);
        return json == null ? null : gson.fromJson(json, PoiBean.class);
    }

    public void savePoiBean(String clazzId, String uid, PoiBean poiBean) {
        // Saving null removes the stored position.
        put("poi_" + clazzId + "_" + uid, poiBean == null ? null : gson.toJson(poiBean));
    }

    public void saveBootDiagram(String imageUrl) {
        put("bootDiagram", imageUrl);
    }

    public String getBootDiagram() {
        return get("bootDiagram");
    }
}
