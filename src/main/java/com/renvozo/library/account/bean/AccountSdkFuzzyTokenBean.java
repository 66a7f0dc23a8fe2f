/*
 * Mirrors an answer shaped as meta plus response.access_token. The meta is the login answer's
 * MetaBean, so code, msg, error and sid are read the same way.
 */
package com.renvozo.library.account.bean;

/**
 * The account server's answer with the web pages' token of a client.
 */
public class AccountSdkFuzzyTokenBean {
    private MetaBean meta;
    private ResponseBean response;

    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    public static class MetaBean extends AccountSdkLoginResponseBean.MetaBean {
    }

    public static class ResponseBean {
        /**
         * This is null when the response lacks it or when the response block itself is missing.
         */
        private String access_token;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }
    }
}
