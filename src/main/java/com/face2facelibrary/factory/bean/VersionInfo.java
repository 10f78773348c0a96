/*
 * Holds the offered version, its type, a description and a download link, all as Strings. The
 * version is kept as text, and this class does no version comparison.
 */
package com.face2facelibrary.factory.bean;

import java.io.Serializable;

/** The newest app version the server offers. */
public class VersionInfo implements Serializable {
    private String version;
    private String type;
    private String description;
    private String downloadUrl;

    public String getVersion() {
        return version;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
