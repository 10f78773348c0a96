// Stand-in for EaseUI's EaseUser (old source module, package easeui): a chat user's display data.
package easeui.domain;

public class EaseUser {
    private final String username;
    private String nickname, avatar, role;
    private boolean isDefault;

    public EaseUser(String username) { this.username = username; }

    public String getUsername() { return username; }

    public String getNickname() { return nickname; }

    public void setNickname(String nickname) { this.nickname = nickname; }

    public String getAvatar() { return avatar; }

    public void setAvatar(String avatar) { this.avatar = avatar; }

    public String getRole() { return role; }

    public void setRole(String role) { this.role = role; }

    /** True for a placeholder made when the user was not found. */
    public boolean isDefault() { return isDefault; }

    public void setDefault(boolean isDefault) { this.isDefault = isDefault; }
}
