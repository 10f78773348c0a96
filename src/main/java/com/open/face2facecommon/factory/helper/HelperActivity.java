package com.open.face2facecommon.factory.helper;

import com.open.face2facecommon.resource.WebViewActivity;

/** The help page: a web page with "params1" the address and "params2" the title. */
public class HelperActivity extends WebViewActivity {
}
