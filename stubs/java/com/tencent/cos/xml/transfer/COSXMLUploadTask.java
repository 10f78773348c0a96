// Stand-in for Tencent COS's COSXMLUploadTask.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.model.CosXmlRequest;

public class COSXMLUploadTask extends COSXMLTask {
    COSXMLUploadTask(CosXmlRequest request) { super(request); }
}
