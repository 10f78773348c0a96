package com.open.face2facecommon.factory;

import java.io.Serializable;
import java.util.List;

/** The menus a user put on the home grid. */
public class CustomizedManageInstance implements Serializable {
    private String userId;
    private List<String> menus;

    public void setUserId(String userId) { this.userId = userId; }
    public List<String> getMenus() { return menus; }
    public void setMenus(List<String> menus) { this.menus = menus; }
}
