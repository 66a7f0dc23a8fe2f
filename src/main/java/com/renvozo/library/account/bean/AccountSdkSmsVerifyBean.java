package com.renvozo.library.account.bean;

/**
 * The account server's answer to a verify code request.
 */
public class AccountSdkSmsVerifyBean {
    private MetaBean meta;

    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    public static class MetaBean extends AccountSdkLoginResponseBean.MetaBean {
    }
}
