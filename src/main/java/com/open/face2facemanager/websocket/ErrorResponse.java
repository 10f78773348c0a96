package com.open.face2facemanager.websocket;

/** A message that could not be sent, with the reason. */
public class ErrorResponse {
    private final String requestText;
    private final String cause;

    public ErrorResponse(String requestText, String cause) {
        this.requestText = requestText;
        this.cause = cause;
    }

    public String getRequestText() {
        return requestText;
    }

    public String getCause() {
        return cause;
    }
}
