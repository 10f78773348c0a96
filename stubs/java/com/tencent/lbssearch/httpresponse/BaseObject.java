// Stand-in for Tencent LBS search's BaseObject: status 0 is success.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
    public int status;
    public String message = "query ok";
}
