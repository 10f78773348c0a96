package com.face2facelibrary.factory.bean;

import java.util.HashMap;

/** Anchor paging: the page before or after the item with id anchor (none = the newest page). */
public class TwoFrontPagerAble {
    public enum Direction {
        UP, DOWN
    }

    public Long anchor;
    public Direction direction = Direction.DOWN;
    public int size = 20;

    public HashMap<String, String> getPagerParams() {
        HashMap<String, String> params = new HashMap<>();
        if (anchor != null) params.put("anchor", String.valueOf(anchor));
        params.put("direction", direction.name());
        params.put("size", String.valueOf(size));
        return params;
    }
}
