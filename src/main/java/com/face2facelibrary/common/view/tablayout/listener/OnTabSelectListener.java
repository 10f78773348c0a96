/*
 * Callbacks for a tab tap: on a newly chosen tab, or on the selected one again.
 */
package com.face2facelibrary.common.view.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
