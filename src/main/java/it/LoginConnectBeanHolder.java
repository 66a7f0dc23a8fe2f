/*
 * Wraps one account connect bean in a public field, so it can be passed around as a single object.
 */
package it;

import com.renvozo.library.account.bean.AccountSdkLoginConnectBean;

public class LoginConnectBeanHolder
{
    public AccountSdkLoginConnectBean bean;

    public LoginConnectBeanHolder(AccountSdkLoginConnectBean bean)
    {
        this.bean = bean;
    }
}
