/*
 * Receives the index a wheel stops on after a spin.
 */
package com.face2facelibrary.common.view.wheelview;

public interface LoopScrollListener {
    void onItemSelect(int item);
}
