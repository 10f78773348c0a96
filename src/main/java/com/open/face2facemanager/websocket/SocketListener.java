package com.open.face2facemanager.websocket;

/** Callbacks of WebSocketConnectManager, all delivered on the main thread. */
public interface SocketListener {
    void onConnected();

    void onConnectError(Throwable t);

    void onDisconnected();

    void onMessageResponse(Response response);

    void onSendMessageError(ErrorResponse error);
}
