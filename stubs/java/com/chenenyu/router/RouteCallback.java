// Stand-in for the chenenyu Router's RouteCallback.
package com.chenenyu.router;

import android.net.Uri;

public interface RouteCallback {
    void callback(RouteStatus status, Uri uri, String message);
}
