package model;

/**
 * A WeChat user's profile as the sns/userinfo answer gives it (see AccountStore.parseUserInfo).
 */
public class UserInfo {
    public String openId;
    public String nickName;
    /** "1" male, "2" female, "0" unknown, as WeChat sends it. */
    public String gender;
    public String avatarUrl;
    public String rawJson;
}
