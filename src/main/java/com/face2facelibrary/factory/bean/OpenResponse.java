package com.face2facelibrary.factory.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/** The envelope of every server answer: status, message, server time and the payload. */
public class OpenResponse<T> implements Serializable {
    public static final int STATUS_SUCCESS = 200;
    /** The session's token is no longer valid; the user must log in again. */
    public static final int STATUS_LOGIN_EXPIRED = 401;
    /** The server is under maintenance; message says until when. */
    public static final int STATUS_MAINTENANCE = 99999;

    private int status;
    private String message;
    private String time;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }

    public T getData() {
        return data;
    }

    /** The payload read as the given class (for payloads that came back untyped, e.g. from a cache). */
    public Object parseBean(Class<?> type) {
        if (data == null) return null;
        if (type.isInstance(data)) return data;
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(data), type);
    }
}
