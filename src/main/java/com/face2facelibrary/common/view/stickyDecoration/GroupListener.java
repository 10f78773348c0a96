package com.face2facelibrary.common.view.stickyDecoration;

/** Names the group of a row; rows with the same name share one sticky header. */
public interface GroupListener {
    String getGroupName(int position);
}
