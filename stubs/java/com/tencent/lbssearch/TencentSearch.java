// Stand-in for Tencent LBS search (search host, not reachable here). It has no place data, so it
// answers with what it was asked: reverse geocoding gives the asked point as the one place (in
// the city the location setting names, see TencentLocationManager), and a keyword search or
// suggestion gives one place named by the keyword at the given (or current) position, on page 1
// only. Answers arrive on the main thread.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.Locale;

/**
 * Unlike the real client, no request fails here: every call posts onSuccess with status 200, and
 * onFailure is never called.
 */
public class TencentSearch {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) { this.context = context; }

    private TencentLocation here() { return TencentLocationManager.getInstance(context).getLastKnownLocation(); }

    private static String describe(LatLng p) { return String.format(Locale.US, "%.6f,%.6f", p.latitude, p.longitude); }

    @SuppressWarnings("unchecked")
    private <T> void answer(HttpResponseListener<T> listener, BaseObject result) {
        main.post(() -> listener.onSuccess(200, (T) result));
    }

    public <T extends BaseObject> void geo2address(Geo2AddressParam param, HttpResponseListener<T> listener) {
        Geo2AddressResultObject r = new Geo2AddressResultObject();
        r.result.ad_info.city = here().getCity();
        r.result.ad_info.latLng = param.location;
        r.result.address = r.result.ad_info.city + " " + describe(param.location);
        if (param.withPois) {
            Poi poi = new Poi();
            poi.id = describe(param.location);
            poi.title = r.result.address;
            poi.address = r.result.address;
            poi.latLng = param.location;
            r.result.pois.add(poi);
        }
        answer(listener, r);
    }

    public <T extends BaseObject> void suggestion(SuggestionParam param, HttpResponseListener<T> listener) {
        SuggestionResultObject r = new SuggestionResultObject();
        if (param.pageIndex <= 1 && param.keyword != null && !param.keyword.isEmpty()) {
            SuggestionResultObject.SuggestionData d = new SuggestionResultObject.SuggestionData();
            TencentLocation h = here();
            d.latLng = param.location != null ? param.location : new LatLng(h.getLatitude(), h.getLongitude());
            d.id = param.keyword + "@" + describe(d.latLng);
            d.title = param.keyword;
            d.address = (param.region != null ? param.region : h.getCity()) + " " + describe(d.latLng);
            r.data.add(d);
        }
        answer(listener, r);
    }

    public <T extends BaseObject> void search(SearchParam param, HttpResponseListener<T> listener) {
        SearchResultObject r = new SearchResultObject();
        if (param.keyword != null && !param.keyword.isEmpty()) {
            SearchResultObject.SearchResultData d = new SearchResultObject.SearchResultData();
            TencentLocation h = here();
            // The result always sits at the current position, and the boundary only names the city
            // in the text, while the real service looks the keyword up inside that city.
            d.latLng = new LatLng(h.getLatitude(), h.getLongitude());
            d.id = param.keyword + "@" + describe(d.latLng);
            d.title = param.keyword;
            d.address = (param.boundary != null ? param.boundary.city : h.getCity()) + " " + describe(d.latLng);
            r.data.add(d);
        }
        answer(listener, r);
    }
}
