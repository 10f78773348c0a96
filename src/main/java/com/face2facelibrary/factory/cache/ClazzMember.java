/*
 * Stores one class member as an ActiveAndroid row and exposes it through MemberManagmentBean. It
 * maps memberid, avatar, nikeName and user_type to the interface getters. It is Parcelable:
 * writeToParcel and CREATOR copy the nine value fields in one fixed order.
 */
package com.face2facelibrary.factory.cache;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.face2facelibrary.factory.bean.MemberManagmentBean;

/** A class member kept in the local member cache (one row per member and class). */
public class ClazzMember extends Model implements MemberManagmentBean, Parcelable {
    public long memberid;
    public long clazzId;
    public String nikeName;
    public String avatar;
    public String user_type;
    public int appStatus;
    public String workPlace;
    public String username;
    public String phone;

    /**
     * createFromParcel builds each copy through this no-argument constructor.
     */
    public ClazzMember() {
    }

    @Override
    public long getIdentification() {
        // Returns memberid, not the Model's own row id.
        return memberid;
    }

    @Override
    public String getMiniAvatar() {
        return avatar;
    }

    @Override
    public String getName() {
        return nikeName;
    }

    @Override
    public String getRole() {
        return user_type;
    }

    /** The member's IM name: "clazzId.memberId". */
    @Override
    public String getEmobid() {
        // Example: clazzId 12 and memberid 345 give "12.345".
        return clazzId + "." + memberid;
    }

    /** A copy of the member's values (without its row) for an Intent. */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the read order in createFromParcel exactly. A field added
        // here must be read at the same position there.
        out.writeLong(memberid);
        out.writeLong(clazzId);
        out.writeString(nikeName);
        out.writeString(avatar);
        out.writeString(user_type);
        out.writeInt(appStatus);
        out.writeString(workPlace);
        out.writeString(username);
        out.writeString(phone);
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing parceled here is a file descriptor.
        return 0;
    }

    public static final Creator<ClazzMember> CREATOR = new Creator<ClazzMember>() {
        @Override
        public ClazzMember createFromParcel(Parcel in) {
            ClazzMember m = new ClazzMember();
            m.memberid = in.readLong();
            m.clazzId = in.readLong();
            m.nikeName = in.readString();
            m.avatar = in.readString();
            m.user_type = in.readString();
            m.appStatus = in.readInt();
            m.workPlace = in.readString();
            m.username = in.readString();
            m.phone = in.readString();
            return m;
        }

        @Override
        public ClazzMember[] newArray(int size) {
            return new ClazzMember[size];
        }
    };
}
