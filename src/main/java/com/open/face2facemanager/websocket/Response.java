package com.open.face2facemanager.websocket;

/** A text message received from the socket. */
public class Response {
    private final String responseText;

    public Response(String responseText) {
        this.responseText = responseText;
    }

    public String getResponseText() {
        return responseText;
    }
}
