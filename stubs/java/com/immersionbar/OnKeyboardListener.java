// Stand-in for ImmersionBar's keyboard listener.
package com.immersionbar;

public interface OnKeyboardListener {
    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
