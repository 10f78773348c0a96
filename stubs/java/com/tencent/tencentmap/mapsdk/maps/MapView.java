// Stand-in for the Tencent map SDK's MapView (maps host, not reachable here): an empty view
// holding the TencentMap stand-in.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final TencentMap map = new TencentMap(this);

    public MapView(Context context) { super(context); }

    public MapView(Context context, AttributeSet attrs) { super(context, attrs); }

    public TencentMap getMap() { return map; }

    public void onResume() {}

    public void onPause() {}

    public void onDestroy() {}
}
