/*
 * Callbacks of SignInfoRetrofitRequester, one per request. Only the detail callback carries data;
 * the others only report that their request succeeded.
 */
package com.open.face2facecommon.sign;

import com.open.face2facecommon.factory.sign.SignResponse;

/** Results of SignInfoRetrofitRequester's requests. */
public interface SignInfoNetCallBackListener {
    void signDetailNetCallBack(SignResponse response);

    void signTaskDeleteNetCallBack();

    void signAppFinishNetCallBack();

    void signFinishSignNetCallBack();

    void addSignTagNetCallBack();

    void delSignTagNetCallBack();
}
