/*
 * Read-only holder of a notice attachment's identification, name, type and URL; it has getters
 * only and is Serializable.
 */
package com.open.face2facecommon.vote;

import java.io.Serializable;

/** An attachment file of a notice. */
public class NoticeExtBean implements Serializable {
    private String identification;
    private String fileName;
    private String fileType;
    private String fileUrl;

    public String getIdentification() { return identification; }
    public String getFileName() { return fileName; }
    public String getFileType() { return fileType; }
    public String getFileUrl() { return fileUrl; }
}
