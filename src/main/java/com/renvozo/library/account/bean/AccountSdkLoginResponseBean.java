package com.renvozo.library.account.bean;

/**
 * The account server's answer to a login: meta (code 0 is success) and the session it opened.
 */
public class AccountSdkLoginResponseBean {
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

    public static class MetaBean {
        private int code;
        private String msg;
        private String error;
        private String sid;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }
    }

    public static class ResponseBean {
        private String access_token;
        private long expires_at;
        private String refresh_token;
        private long refresh_expires_at;
        private String webview_token;
        private String client_id;
        private boolean register_process;
        private com.google.gson.JsonObject user;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public long getExpires_at() {
            return expires_at;
        }

        public void setExpires_at(long expires_at) {
            this.expires_at = expires_at;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public void setRefresh_token(String refresh_token) {
            this.refresh_token = refresh_token;
        }

        public long getRefresh_expires_at() {
            return refresh_expires_at;
        }

        public void setRefresh_expires_at(long refresh_expires_at) {
            this.refresh_expires_at = refresh_expires_at;
        }

        public String getWebview_token() {
            return webview_token;
        }

        public void setWebview_token(String webview_token) {
            this.webview_token = webview_token;
        }

        public String getClient_id() {
            return client_id;
        }

        public void setClient_id(String client_id) {
            this.client_id = client_id;
        }

        public boolean isRegister_process() {
            return register_process;
        }

        public void setRegister_process(boolean register_process) {
            this.register_process = register_process;
        }

        public com.google.gson.JsonObject getUser() {
            return user;
        }

        public void setUser(com.google.gson.JsonObject user) {
            this.user = user;
        }
    }
}
