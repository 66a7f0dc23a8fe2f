package weiboshare;

/**
 * Stand-in for the Weibo SDK's (not served) callbacks of the screen the Weibo app answers to.
 */
public interface WeiboHandler {

    interface RequestListener {
        void onRequest(WeiboRequest request);
    }

    interface ResponseListener {
        void onResponse(WeiboResponse response);
    }
}
