// Stand-in for ExpandableLayout (ExpandableLayoutListenerAdapter): an ExpandableLayoutListener doing nothing.
package com.github.aakira.expandablelayout;

public abstract class ExpandableLayoutListenerAdapter implements ExpandableLayoutListener {
    @Override public void onPreOpen() {}
    @Override public void onPreClose() {}
    @Override public void onOpened() {}
    @Override public void onClosed() {}
}
