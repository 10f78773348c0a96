package com.open.face2facecommon;

import com.open.face2facecommon.entity.OSSInfoBean;
import com.tencent.cos.xml.transfer.TransferManager;

/** Gets the storage client and the upload target once the upload credentials are fetched. */
public interface OnOSSInfoListener {
    void onOSSloadSuccess(TransferManager transferManager, OSSInfoBean ossInfoBean);
}
