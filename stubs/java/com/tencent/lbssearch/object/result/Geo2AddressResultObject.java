// Stand-in for Tencent LBS search's Geo2AddressResultObject.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.AdInfo;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.Poi;

import java.util.ArrayList;
import java.util.List;

public class Geo2AddressResultObject extends BaseObject {
    public static class ReverseAddressResult {
        public String address;
        public AdInfo ad_info = new AdInfo();
        public List<Poi> pois = new ArrayList<>();
    }

    public ReverseAddressResult result = new ReverseAddressResult();
}
