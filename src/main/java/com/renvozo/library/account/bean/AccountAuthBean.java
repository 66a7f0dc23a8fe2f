/*
 * Mirrors the cookie-hosts answer: meta with the status, then response.data, a list of entries
 * that each hold a list of AuthBean. Field names keep the server's snake_case keys such as
 * client_id, so a field-name mapper like Gson can fill them. Any list or field missing from the
 * answer stays null.
 */
package com.renvozo.library.account.bean;

/**
 * The account server's list of the web hosts that get the account's cookies.
 */
public class AccountAuthBean {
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

    /**
     * This empty subclass only reuses the login answer's code, msg, error and sid.
     */
    public static class MetaBean extends AccountSdkLoginResponseBean.MetaBean {
    }

    public static class ResponseBean {
        /**
         * Each element holds its own cookies list, so a caller walks two levels to reach the
         * hosts.
         */
        private java.util.List<Cookies> data;

        public java.util.List<Cookies> getData() {
            return data;
        }

        public void setData(java.util.List<Cookies> data) {
            this.data = data;
        }
    }

    public static class Cookies {
        private java.util.List<AuthBean> cookies;

        public java.util.List<AuthBean> getCookies() {
            return cookies;
        }

        public void setCookies(java.util.List<AuthBean> cookies) {
            this.cookies = cookies;
        }
    }

    public static class AuthBean {
        private String host;
        private String domain;
        /**
         * This is kept as the server's string with no check that it matches the app's own client.
         */
        private String client_id;

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getClient_id() {
            return client_id;
        }

        public void setClient_id(String client_id) {
            this.client_id = client_id;
        }
    }
}
