package com.open.face2facecommon.basecommon;

import com.face2facelibrary.base.BaseApplication;
import com.open.face2facemanager.BuildConfig;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients of the app (ServerAPI) and of the common module (CommonServerAPI),
 * and signs form bodies with the session of the app settings. An instance got with
 * getInstance(true) records each of its calls in SaveHttpLog.
 */
public class HttpMethods {

    private static HttpMethods instance;
    private static HttpMethods logInstance;
    private static OkHttpClient baseClient;

    private final boolean logCalls;
    private final String baseUrl;
    private CommonServerAPI commonServerAPI;

    private HttpMethods(boolean logCalls) {
        this.logCalls = logCalls;
        this.baseUrl = getBaseUrl();
    }

    public static HttpMethods getInstance() {
        return getInstance(false);
    }

    public static synchronized HttpMethods getInstance(boolean logCalls) {
        HttpMethods current = logCalls ? logInstance : instance;
        // Rebuilt when the endpoint setting changed since the instance was made.
        if (current == null || !current.baseUrl.equals(getBaseUrl())) {
            current = new HttpMethods(logCalls);
            if (logCalls) {
                logInstance = current;
            } else {
                instance = current;
            }
        }
        return current;
    }

    /** The system property f2f.endpoint when set, else BuildConfig.ENDPOINT; always ends with '/'. */
    public static String getBaseUrl() {
        String url = System.getProperty("f2f.endpoint");
        if (url == null || url.trim().isEmpty()) {
            url = BuildConfig.ENDPOINT;
        }
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }

    private static synchronized OkHttpClient getBaseClient() {
        if (baseClient == null) {
            baseClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return baseClient;
    }

    public Retrofit buildServerRetrofit(boolean logCalls) {
        OkHttpClient client = getBaseClient();
        if (logCalls || this.logCalls || BuildConfig.LOG_HTTP_CALLS) {
            client = client.newBuilder().addInterceptor(SaveHttpLog.INSTANCE.getInterceptor()).build();
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public synchronized CommonServerAPI getCommonServerAPI() {
        if (commonServerAPI == null) {
            commonServerAPI = buildServerRetrofit(logCalls).create(CommonServerAPI.class);
        }
        return commonServerAPI;
    }

    /** Form body of the params plus uid, token and clazzId of the current session (each when set). */
    public FormBody signForm(Map<String, ?> params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> item : params.entrySet()) {
                if (item.getKey() != null && item.getValue() != null) {
                    form.add(item.getKey(), String.valueOf(item.getValue()));
                }
            }
        }
        for (Map.Entry<String, String> item : sessionParams().entrySet()) {
            form.add(item.getKey(), item.getValue());
        }
        return form.build();
    }

    /** uid, token and clazzId from the app settings, leaving out those that are null. */
    public static Map<String, String> sessionParams() {
        Map<String, String> session = new LinkedHashMap<>();
        BaseApplication app = BaseApplication.getInstance();
        BaseApplication.AppSettingOption option = app == null ? null : app.getAppSettingOption();
        if (option != null) {
            if (option.getUid() != null) session.put("uid", option.getUid());
            if (option.getToken() != null) session.put("token", option.getToken());
            if (option.getClassId() != null) session.put("clazzId", option.getClassId());
        }
        return session;
    }
}
