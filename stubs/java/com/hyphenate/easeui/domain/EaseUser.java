// Stand-in for EaseUI's EaseUser (package com.hyphenate.easeui): the same display data as easeui.domain.EaseUser.
package com.hyphenate.easeui.domain;

public class EaseUser extends easeui.domain.EaseUser {
    public EaseUser(String username) { super(username); }
}
