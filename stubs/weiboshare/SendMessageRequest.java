package weiboshare;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Stand-in for the Weibo SDK's (not served) share request handed to the Weibo app.
 */
public class SendMessageRequest extends WeiboRequest {
    public WeiboMultiMessage multiMessage;
}
