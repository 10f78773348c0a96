package com.face2facelibrary.request;

import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.utils.StrUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * A JSON request body: the params, the session (user id, token, organization, project), the time in seconds
 * and a signature over the sorted params and the time.
 */
public class BaseRequest<T> {
    T params;
    String sign;
    String token;
    String orgId;
    String projectId;
    long userId;
    int time = (int) (System.currentTimeMillis() / 1000L);

    public BaseRequest() {
        BaseApplication app = BaseApplication.getInstance();
        BaseApplication.AppSettingOption o = app == null ? null : app.getAppSettingOption();
        if (o != null) {
            token = o.getToken();
            orgId = o.getOrgId();
            projectId = o.getProjectId();
            try {
                userId = Long.parseLong(o.getUid());
            } catch (RuntimeException e) {
                userId = 0;
            }
        }
        setSign();
    }

    public void setParams(T params) {
        this.params = params;
        setSign();
    }

    /** md5 of "key=value|" for each param in key order, then the time's check digit. */
    public void setSign() {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            JsonElement json = new Gson().toJsonTree(params);
            if (json.isJsonObject()) {
                TreeMap<String, JsonElement> sorted = new TreeMap<>();
                for (Map.Entry<String, JsonElement> e : ((JsonObject) json).entrySet()) sorted.put(e.getKey(), e.getValue());
                for (Map.Entry<String, JsonElement> e : sorted.entrySet()) {
                    JsonElement v = e.getValue();
                    sb.append(e.getKey()).append('=').append(v.isJsonPrimitive() ? v.getAsString() : v.toString()).append('|');
                }
            }
        }
        sb.append(getTimeSign());
        sign = StrUtils.string2md5(sb.toString());
    }

    /** The digit sum of the last four digits of the time, mod 10. */
    public int getTimeSign() {
        int t = time % 10000;
        return (t % 10 + t % 100 / 10 + t % 1000 / 100 + t / 1000) % 10;
    }
}
