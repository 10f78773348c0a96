package com.open.face2facemanager.factory.enumeration;

/** Which user field a screen edits; the value doubles as request and result code. */
public enum ModifyUserInfoEnum {
    MODIFY_PHONE(101);

    private final int value;

    ModifyUserInfoEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
