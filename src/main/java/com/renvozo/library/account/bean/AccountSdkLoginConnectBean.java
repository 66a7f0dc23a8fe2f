/*
 * Extends AccountModuleClientBean, so the session's own client tokens live in the inherited
 * fields. This class adds the web pages' token, the sign-in platform, a registration flag, the
 * JSON strings and the module clients. Every field is filled through a setter, and nothing checks
 * that the fields agree.
 */
package com.renvozo.library.account.bean;

/**
 * A signed-in account session as the account SDK keeps it: its client's tokens, the web pages'
 * token, the user and suggested info as JSON, and the tokens of module clients.
 */
public class AccountSdkLoginConnectBean extends AccountModuleClientBean {
    private String webview_token;
    /**
     * This is a free string with no check against AccountSdkPlatform's values.
     */
    private String platform;
    /**
     * It is an int here, while the login answer's register_process is a boolean, so copying one
     * into the other needs a conversion.
     */
    private int is_register;
    private String suggested_info_ex;
    private String user_ex;
    private String id_ex;
    /**
     * Each entry reuses the base type, so a module client carries the same client_id, token and
     * expiry fields as the session's own client.
     */
    private java.util.List<AccountModuleClientBean> moduleClients;

    public String getWebview_token() {
        return webview_token;
    }

    public void setWebview_token(String webview_token) {
        this.webview_token = webview_token;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getIs_register() {
        return is_register;
    }

    public void setIs_register(int is_register) {
        this.is_register = is_register;
    }

    public String getSuggested_info_ex() {
        return suggested_info_ex;
    }

    public void setSuggested_info_ex(String suggested_info_ex) {
        this.suggested_info_ex = suggested_info_ex;
    }

    public String getUser_ex() {
        return user_ex;
    }

    public void setUser_ex(String user_ex) {
        this.user_ex = user_ex;
    }

    public String getId_ex() {
        return id_ex;
    }

    public void setId_ex(String id_ex) {
        this.id_ex = id_ex;
    }

    public java.util.List<AccountModuleClientBean> getModuleClients() {
        return moduleClients;
    }

    public void setModuleClients(java.util.List<AccountModuleClientBean> moduleClients) {
        this.moduleClients = moduleClients;
    }
}
