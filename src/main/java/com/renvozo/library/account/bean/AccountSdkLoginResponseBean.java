/*
 * Mirrors the login answer. Its MetaBean is the shared status block that the cookie, token,
 * refresh and verify answers extend. ResponseBean extends AccountModuleClientBean with the web
 * pages' token, a registration flag and the user JSON. AccountSdkLoginSuccessBean reuses that
 * ResponseBean as it is.
 */
package com.renvozo.library.account.bean;

/**
 * The account server's answer to a login: meta (code 0 is success; the other answers' meta is
 * this one) and the session it opened.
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
        /**
         * This is an int that reads 0 when the meta carried no code.
         */
        private int code;
        private String msg;
        private String error;
        /**
         * It is kept as the server returns it, beside msg and error.
         */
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

    public static class ResponseBean extends AccountModuleClientBean {
        private String webview_token;
        /**
         * This is a boolean, unlike the connect bean's int is_register.
         */
        private boolean register_process;
        /**
         * The user is kept as a Gson JsonObject tree rather than mapped to a class, so callers
         * read its members by name. It may be null when the answer has no user.
         */
        private com.google.gson.JsonObject user;

        public String getWebview_token() {
            return webview_token;
        }

        public void setWebview_token(String webview_token) {
            this.webview_token = webview_token;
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
