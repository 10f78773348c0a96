package com.open.face2facecommon.factory.sign;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.Serializable;

/** A place on the map (title, address, coordinates) for a location sign-in. */
public class PoiBean implements Serializable {
    private String title;
    private String adress;
    // Kept as numbers so the bean stays serializable.
    private double latitude;
    private double longitude;

    public PoiBean() {
    }

    public PoiBean(String title, String adress, double latitude, double longitude) {
        this.title = title;
        this.adress = adress;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getAdress() { return adress; }
    public void setAdress(String adress) { this.adress = adress; }

    public LatLng getLatLonPoint() {
        return new LatLng(latitude, longitude);
    }

    public void setLatLonPoint(LatLng point) {
        this.latitude = point.getLatitude();
        this.longitude = point.getLongitude();
    }

    @Override
    public String toString() {
        return "PoiBean{title=" + title + ", adress=" + adress + ", " + latitude + "," + longitude + "}";
    }
}
