// Stand-in for the Hyphenate chat SDK's EMGroup: a group and its members (see EMHub).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EMGroup {
    final String groupId, owner;
    String groupName, description;
    final Set<String> members = new LinkedHashSet<>();

    EMGroup(String groupId, String groupName, String description, String owner) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.owner = owner;
    }

    public String getGroupId() { return groupId; }

    public String getGroupName() { return groupName; }

    public String getDescription() { return description; }

    public String getOwner() { return owner; }

    public List<String> getMembers() { return new ArrayList<>(members); }

    public int getMemberCount() { return members.size(); }
}
