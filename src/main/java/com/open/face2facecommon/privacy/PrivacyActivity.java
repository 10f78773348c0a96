package com.open.face2facecommon.privacy;

import com.open.face2facecommon.resource.WebViewActivity;

/** The privacy policy page: "params1" the address, "params2" the title. */
public class PrivacyActivity extends WebViewActivity {
}
