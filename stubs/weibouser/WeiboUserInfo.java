package weibouser;

/**
 * Stand-in for the Weibo SDK's (not served) user profile, as WeiboTokenStore.parseUserInfo fills
 * it from the users/show answer.
 */
public class WeiboUserInfo {
    public String screenName;
    public String gender;
    public String avatarUrl;
    public String profileUrl;
    public String province;
    public String city;
    public String rawJson;
}
