/*
 * Adds no behavior of its own; every callback is handled by the inherited WXCallbackActivity.
 */
package com.open.face2facemanager.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
