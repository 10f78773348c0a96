/*
 * List item for the sign screen, with the item kind chosen by an int type that getItemType reports
 * to the recycler view's multi-item adapter. The four constants name the kinds: default, button,
 * location and group title. Other fields carry a group name, a user list, an address title and
 * subtitle, a location point and a text form of the signed-in user list; which ones matter depends
 * on the type.
 */
package com.open.face2facemanager.factory.bean;

import com.face2facelibrary.common.view.recyclerview.entity.MultiItemEntity;
import com.face2facelibrary.factory.bean.UserBean;
import com.open.face2facecommon.factory.sign.PoiBean;

import java.util.List;

public class SignGroupBean implements MultiItemEntity {
    /**
     * The adapter chooses the layout by these values; a new kind needs a new constant and a
     * matching layout registered with the adapter.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_BUTTON = 1;
    public static final int TYPE_LOCATION = 2;
    public static final int TYPE_GROUP_TITLE = 3;
    private String groupNames;
    private List<UserBean> userlist;
    private String addressTitle, addressSubTitle;

    public String getGroupNames() {
        return groupNames;
    }

    public void setGroupNames(String groupNames) {
        this.groupNames = groupNames;
    }

    public String getAddressTitle() {
        return addressTitle;
    }

    public void setAddressTitle(String addressTitle) {
        this.addressTitle = addressTitle;
    }

    public String getAddressSubTitle() {
        return addressSubTitle;
    }

    public void setAddressSubTitle(String addressSubTitle) {
        this.addressSubTitle = addressSubTitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Starts at 0, which equals TYPE_DEFAULT, so an item never given a type is treated as a
     * default row.
     */
    private int type;

    /**
     * Returns the same field as getType, so setType is the only way to change the item kind.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public List<UserBean> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<UserBean> userlist) {
        this.userlist = userlist;
    }

    /**
     * Null until set; only meaningful for location items, so callers must check before reading it.
     */
    private PoiBean poiItem;

    public PoiBean getPoiItem() {
        return poiItem;
    }

    public void setPoiItem(PoiBean poiItem) {
        this.poiItem = poiItem;
    }

    /**
     * 签到人员列表
     */
    private String userListStr;

    public String getUserListStr() {
        return userListStr;
    }

    public void setUserListStr(String userListStr) {
        this.userListStr = userListStr;
    }


}
