/*
 * Map place that can travel between screens inside a Parcel. writeToParcel writes id, name,
 * address and position in that order, and CREATOR reads them back in the same order into a new
 * item. Setters fill the item field by field, and toString joins the name and address.
 */
package com.open.face2facemanager.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/** A place found on the map: id, name, address and position. */
public class PoiItem implements Parcelable {
    public String id;
    private String name;
    private String address;
    private LatLng latLng;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(address);
        // The position is nested as its own Parcelable, so reading it back needs a class loader
        // that can find LatLng.
        dest.writeParcelable(latLng, flags);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            // Fields are read in exactly the order writeToParcel wrote them; changing one order
            // without the other mixes up the three strings.
            PoiItem item = new PoiItem();
            item.id = in.readString();
            item.name = in.readString();
            item.address = in.readString();
            item.latLng = in.readParcelable(LatLng.class.getClassLoader());
            return item;
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };

    @Override
    public String toString() {
        // A null name or address prints as the word null; for example, name "Cafe" with a null
        // address gives "Cafe null".
        return name + " " + address;
    }
}
