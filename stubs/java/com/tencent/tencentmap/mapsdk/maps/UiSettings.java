// Stand-in for the Tencent map SDK's UiSettings: which map controls are shown.
package com.tencent.tencentmap.mapsdk.maps;

public class UiSettings {
    boolean zoomControls = true, myLocationButton;

    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }

    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
}
