package weiboshare;

/**
 * Stand-in for the Weibo SDK's (not served) answer of the Weibo app: 0 ok, 1 cancelled, 2 failed.
 */
public class WeiboResponse {
    public int errCode;
    public String errMsg;
}
