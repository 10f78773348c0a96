package com.face2facelibrary.factory.bean;

import java.io.Serializable;

/** The privacy policy state: alter 1 means it changed since the user agreed. */
public class PolicyResult implements Serializable {
    private int alter;
    private String privacyPolicyUrl;
    private String privacyPolicyVersion;

    public int getAlter() {
        return alter;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getPrivacyPolicyVersion() {
        return privacyPolicyVersion;
    }
}
