// Stand-in for ExpandableLayout (com.github.aakira.expandablelayout.ExpandableLayoutListener).
package com.github.aakira.expandablelayout;

/**
 * Lacks the library's onAnimationStart and onAnimationEnd callbacks.
 */
public interface ExpandableLayoutListener {
    void onPreOpen();
    void onPreClose();
    void onOpened();
    void onClosed();
}
