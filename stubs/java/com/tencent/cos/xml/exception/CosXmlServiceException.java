// Stand-in for Tencent COS's CosXmlServiceException: a failure reported by the storage.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) { super(message); }
}
