// Stand-in for Tencent COS's CosXmlResult: the stored object's URL.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public String accessUrl;
}
