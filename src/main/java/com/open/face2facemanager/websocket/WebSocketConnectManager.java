/*
 * The constructor starts the first connection, and each attempt replaces webSocket. Every OkHttp
 * callback is posted to the main-thread handler, where it is ignored if the manager is destroyed
 * or the callback comes from a replaced socket. A failure reports onDisconnected if the socket had
 * opened, otherwise onConnectError, then schedules another connect while retries remain. A
 * successful open resets the retry count. onDestroy stops everything.
 */
package com.open.face2facemanager.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Keeps one WebSocket (OkHttp) to the given URL: connects at once, reconnects after a failure up
 * to the retry count, and reports connection, messages and send errors to the listener on the
 * main thread.
 */
public class WebSocketConnectManager {
    /**
     * OkHttp calls the listener on its own threads, which is why each callback below is posted to
     * handler.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String url;
    private final SocketListener listener;
    private WebSocket webSocket;
    private boolean connected;
    private boolean destroyed;
    /**
     * With the defaults, up to 3 failures in a row are retried, 1000 ms apart; the setters change
     * these values for later failures.
     */
    private int maxRetryCount = 3;
    private long retryIntervalMS = 1000;
    private int retryCount;

    public WebSocketConnectManager(Context context, String url, SocketListener listener) {
        this.url = url;
        this.listener = listener;
        connect();
    }

    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    public void setRetryIntervalMS(long retryIntervalMS) {
        this.retryIntervalMS = retryIntervalMS;
    }

    private void connect() {
        if (destroyed) {
            return;
        }
        Request request;
        try {
            // The builder throws on a malformed URL or one without an http, https, ws or wss
            // scheme. That is reported as a connect error and, unlike a socket failure, is not
            // retried.
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            handler.post(() -> listener.onConnectError(e));
            return;
        }
        webSocket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, okhttp3.Response response) {
                handler.post(() -> {
                    // A late open from a socket that a reconnect or onDestroy has replaced is
                    // ignored.
                    if (destroyed || ws != webSocket) {
                        return;
                    }
                    connected = true;
                    retryCount = 0;
                    listener.onConnected();
                });
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                handler.post(() -> {
                    if (!destroyed && ws == webSocket) {
                        listener.onMessageResponse(new Response(text));
                    }
                });
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                // Answers the server's close with a normal close, so the handshake completes and
                // onClosed follows.
                ws.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                handler.post(() -> disconnected(ws));
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, okhttp3.Response response) {
                handler.post(() -> {
                    if (destroyed || ws != webSocket) {
                        return;
                    }
                    // The flag is captured before clearing it to choose the callback: a drop after
                    // opening reports onDisconnected, while a failed handshake reports
                    // onConnectError.
                    boolean wasConnected = connected;
                    connected = false;
                    if (wasConnected) {
                        listener.onDisconnected();
                    } else {
                        listener.onConnectError(t);
                    }
                    // retryCount counts failures since the last successful open; with the default
                    // maximum of 3, the fourth failure in a row schedules nothing more.
                    if (retryCount < maxRetryCount) {
                        retryCount++;
                        // onDestroy removes this pending retry; if a retry still runs, connect
                        // returns at once because destroyed is set.
                        handler.postDelayed(WebSocketConnectManager.this::connect, retryIntervalMS);
                    }
                });
            }
        });
    }

    private void disconnected(WebSocket ws) {
        // Only a socket that is current and open reports the drop, so a close after onDestroy or
        // of a replaced socket stays silent; a clean close triggers no retry.
        if (destroyed || ws != webSocket || !connected) {
            return;
        }
        connected = false;
        listener.onDisconnected();
    }

    /** Sends the text; when the socket is not open, or refuses it, the listener gets an ErrorResponse. */
    public void sendText(String text) {
        // These errors are reported right away on the caller's thread rather than through the
        // handler.
        if (!connected || webSocket == null) {
            listener.onSendMessageError(new ErrorResponse(text, "not connected"));
        } else if (!webSocket.send(text)) {
            listener.onSendMessageError(new ErrorResponse(text, "send refused"));
        }
    }

    public void onDestroy() {
        destroyed = true;
        connected = false;
        // Clears queued callbacks and retries; anything posted later is still blocked by the
        // destroyed flag.
        handler.removeCallbacksAndMessages(null);
        if (webSocket != null) {
            // Code 1000 is a normal close; webSocket is nulled so that sendText reports not
            // connected.
            webSocket.close(1000, "destroy");
            webSocket = null;
        }
    }
}
