// Stand-in for Umeng share's WXCallbackActivity (the WeChat reply screen): closes at once, as
// no WeChat reply can arrive here.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
