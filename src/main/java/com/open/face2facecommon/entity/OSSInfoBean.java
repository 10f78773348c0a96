package com.open.face2facecommon.entity;

import java.io.Serializable;

/** Upload target of the object storage: bucket and the object key prefix. */
public class OSSInfoBean implements Serializable {
    private String bucket;
    private String objectDir;

    public String getBucket() { return bucket; }
    public String getObjectDir() { return objectDir == null ? "" : objectDir; }
}
