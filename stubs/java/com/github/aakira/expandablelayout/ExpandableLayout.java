// Stand-in for ExpandableLayout (com.github.aakira.expandablelayout.ExpandableLayout).
package com.github.aakira.expandablelayout;

public interface ExpandableLayout {
    void toggle();
}
