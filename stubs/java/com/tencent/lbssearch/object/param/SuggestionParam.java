// Stand-in for Tencent LBS search's SuggestionParam: places matching typed text.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class SuggestionParam {
    public String keyword, region;
    public LatLng location;
    /**
     * Unlike the real service, the stub ignores pageSize and returns at most one entry, on page 1
     * only.
     */
    public int pageIndex = 1, pageSize = 10;

    public SuggestionParam keyword(String keyword) { this.keyword = keyword; return this; }

    public SuggestionParam region(String region) { this.region = region; return this; }

    public SuggestionParam location(LatLng location) { this.location = location; return this; }

    public SuggestionParam pageIndex(int pageIndex) { this.pageIndex = pageIndex; return this; }

    public SuggestionParam pageSize(int pageSize) { this.pageSize = pageSize; return this; }
}
