package weiboshare;

/**
 * Stand-in for the Weibo SDK's (not served) request between this app and the Weibo app.
 */
public class WeiboRequest {
    public String transaction;
}
