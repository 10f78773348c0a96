// Stand-in for Tencent COS's COSXMLTask: one transfer. Its outcome is handed to the listeners
// on the main thread once they are set (at once if the transfer already ended).
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

public class COSXMLTask {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    final CosXmlRequest request;
    CosXmlResult result;
    CosXmlClientException clientException;
    long written, total;

    COSXMLTask(CosXmlRequest request) { this.request = request; }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        MAIN.post(() -> {
            if (result != null) listener.onSuccess(request, result);
            else listener.onFail(request, clientException, clientException == null ? new CosXmlServiceException("no result") : null);
        });
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        MAIN.post(() -> listener.onProgress(written, total));
    }
}
