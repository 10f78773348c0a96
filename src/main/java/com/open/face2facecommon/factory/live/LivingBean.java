package com.open.face2facecommon.factory.live;

import java.io.Serializable;

/** Whether the class is live now (result 1), with the live room and the token to join it. */
public class LivingBean implements Serializable {
    private int result;
    private String roomCode;
    private String token;

    public int getResult() { return result; }

    public String getRoomCode() { return roomCode; }

    public String getToken() { return token; }

    @Override
    public String toString() {
        return "LivingBean{result=" + result + "}";
    }
}
