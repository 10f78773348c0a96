// Stand-in for EaseUI's EaseConstant (the app's F2fEaseConstant extends it and adds its own keys).
package com.hyphenate.easeui;

public class EaseConstant {
}
