// Stand-in for Tencent LBS search's SearchParam: a keyword search inside a city.
package com.tencent.lbssearch.object.param;

public class SearchParam {
    public static class Region {
        public final String city;

        public Region(String city) { this.city = city; }
    }

    public String keyword;
    public Region boundary;

    public SearchParam keyword(String keyword) { this.keyword = keyword; return this; }

    public SearchParam boundary(Region boundary) { this.boundary = boundary; return this; }
}
