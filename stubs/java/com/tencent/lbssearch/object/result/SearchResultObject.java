// Stand-in for Tencent LBS search's SearchResultObject.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SearchResultObject extends BaseObject {
    public static class SearchResultData {
        public String id, title, address;
        public LatLng latLng;
    }

    public List<SearchResultData> data = new ArrayList<>();
}
