package com.renvozo.library.account.bean;

/**
 * The account server's answer to a token refresh or grant: the new tokens, or meta with the error.
 */
public class AccountSdkRefreshTokenBean {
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

    public static class ResponseBean extends AccountModuleClientBean {
        private boolean need_phone;

        public boolean isNeed_phone() {
            return need_phone;
        }

        public void setNeed_phone(boolean need_phone) {
            this.need_phone = need_phone;
        }
    }
}
