package com.face2facelibrary.factory.cache;

import com.activeandroid.Model;

/** The newest app version last reported by the server. */
public class VersionRecord extends Model {
    public String version;
    public String type;
    public String description;
    public String downloadUrl;

    public VersionRecord() {
    }
}
