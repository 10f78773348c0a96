// Stand-in for Tencent COS's CosXmlClientException: a failure on this side (e.g. the file can't be read).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message, Throwable cause) { super(message, cause); }
}
