/*
 * Holds a map place as a title, an address and two plain doubles. It converts to and from the map
 * SDK's LatLng on demand, so the place can travel in a Parcel. writeToParcel and CREATOR must keep
 * the same field order.
 */
package com.open.face2facecommon.factory.sign;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/** A place on the map (title, address, coordinates) for a location sign-in. */
public class PoiBean implements Parcelable {
    private String title;
    private String adress;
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

    /**
     * Builds a new LatLng on each call, so changing the returned object does not change this bean.
     */
    public LatLng getLatLonPoint() {
        return new LatLng(latitude, longitude);
    }

    public void setLatLonPoint(LatLng point) {
        this.latitude = point.getLatitude();
        this.longitude = point.getLongitude();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order createFromParcel reads it back: two strings, then latitude before
        // longitude. Reordering either side silently swaps values.
        dest.writeString(title);
        dest.writeString(adress);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Creator<PoiBean> CREATOR = new Creator<PoiBean>() {
        @Override
        public PoiBean createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so these reads follow the write order and
            // feed the title, adress, latitude and longitude parameters.
            return new PoiBean(in.readString(), in.readString(), in.readDouble(), in.readDouble());
        }

        @Override
        public PoiBean[] newArray(int size) {
            return new PoiBean[size];
        }
    };

    @Override
    public String toString() {
        return "PoiBean{title=" + title + ", adress=" + adress + ", " + latitude + "," + longitude + "}";
    }
}
