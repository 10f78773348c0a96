/*
 * Wraps a request payload with a user token, a Unix-seconds time fixed when the object is built, a
 * user id and an MD5 signature. setParams stores the payload and copies the token from the
 * application instance. setSign must run after the payload is final, because it signs whatever
 * params hold at that moment.
 */
package com.open.face2facemanager.factory.bean;

import com.face2facelibrary.utils.StrUtils;
import com.google.gson.Gson;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.Iterator;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRequest<T> {
    T params;
    //签名参数
    String sign;
    //用户token
    String token;
    //请求时间
    int time = (int) (System.currentTimeMillis() / 1000L);
    long userId = 0;
    public void setParams(T params) {
        this.params = params;
        token= TApplication.getInstance().token;
    }

    //生成签名
    public void setSign() {
        StringBuilder sb = new StringBuilder();
        Gson gson = new Gson();
        if (params != null) {
            try {
                JSONObject editableObject = new JSONObject(gson.toJson(params));
                // The TreeSet sorts the keys so the signed text does not depend on JSON key order;
                // each pair becomes key=value| and the time digit ends the string, which alone is
                // hashed when params is null.
                TreeSet<String> keySet = new TreeSet<>();
                Iterator<String> iterator = editableObject.keys();
                while (iterator.hasNext()) {
                    keySet.add(iterator.next());
                }
                for (String key : keySet) {
                    sb.append(key).append("=");
                    sb.append(editableObject.get(key)).append("|");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        sb.append(getTimeSign());
        sign = StrUtils.string2md5(sb.toString());
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * 获取时间签名
     */
    public int getTimeSign() {
        // Sums the last four digits of time, mod 10: a time ending 5678 gives 8+7+6+5=26, so 6.
        int sign = time % 10000;
        int res = (sign % 10 + sign % 100 / 10 + sign % 1000 / 100 + sign / 1000) % 10;
        return res;
    }
}
