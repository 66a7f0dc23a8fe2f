package com.renvozo.library.account.bean;

/**
 * The last login's answer (the session it opened), kept to tell the last account that signed in.
 */
public class AccountSdkLoginSuccessBean extends AccountSdkLoginResponseBean.ResponseBean {
}
