// Stand-in for EaseUI's EaseUI (package com.hyphenate.easeui): holds the user-profile provider.
package com.hyphenate.easeui.controller;

import com.hyphenate.easeui.domain.EaseUser;

public class EaseUI {
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    private static final EaseUI INSTANCE = new EaseUI();
    private EaseUserProfileProvider userProvider;

    public static EaseUI getInstance() { return INSTANCE; }

    public EaseUserProfileProvider getUserProfileProvider() { return userProvider; }

    public void setUserProfileProvider(EaseUserProfileProvider provider) { userProvider = provider; }
}
