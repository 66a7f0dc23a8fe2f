package com.renvozo.library.account.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.library.account.activity.AccountSdkExtra;
import com.renvozo.library.account.bean.AccountSdkPlatform;
import com.renvozo.library.account.open.MTAccount;
import com.renvozo.library.account.protocol.AccountSdkCommandProtocol;
import com.renvozo.library.account.protocol.AccountSdkJsFunction;
import com.renvozo.library.account.util.AccountSdk;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.widget.AccountSdkTopBar;
import com.renvozo.nortadex.R;
import com.renvozo.webview.core.CommonWebView;

/**
 * The account SDK's web page: its bar (title, back, the page's right button) over the page. The
 * page's JS protocol commands (mtaccount://command?...) go to their AccountSdkCommandProtocol
 * handler, whose outcomes come back here.
 */
public class AccountSdkWebViewFragment extends AbstractAccountSdkWebViewFragment
        implements AccountSdkJsFunction.Listener, AccountSdkJsFunction.Callback {

    public static final String TAG = "AccountSdkWebViewFragment";

    /** The scheme of the account pages' command links. */
    private static final String CUSTOM_SCHEME = "mtaccount";

    private AccountSdkTopBar topBar;

    public static AccountSdkWebViewFragment newInstance(AccountSdkExtra extra) {
        AccountSdkWebViewFragment fragment = new AccountSdkWebViewFragment();
        Bundle args = new Bundle();
        args.putParcelable(AccountSdkExtra.class.getSimpleName(), extra);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.accountsdk_webview_fragment, container, false);
        topBar = root.findViewById(R.id.accountsdk_topbar);
        topBar.setVisibility(extra.showTitle ? View.VISIBLE : View.GONE);
        topBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (extra.enableBack && !dispatchBackEvent()) {
                    finishFragment();
                }
            }
        });
        setWebView((CommonWebView) root.findViewById(R.id.accountsdk_webview));
        loadRequestUrl(TextUtils.isEmpty(extra.targetUrl) ? extra.url : extra.targetUrl);
        return root;
    }

    @Override
    public void onDestroyView() {
        AccountSdkCommandProtocol.clearCallBack();
        super.onDestroyView();
    }

    /** Closes the page's screen. */
    public void finishFragment() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public String getCustomScheme() {
        return CUSTOM_SCHEME;
    }

    @Override
    public boolean handleCustomScheme(String url) {
        Uri uri = Uri.parse(url);
        AccountSdkCommandProtocol protocol = TextUtils.isEmpty(uri.getHost()) ? null
                : AccountSdkCommandProtocol.setHost(uri.getHost());
        AccountSdkJsFunction function = protocol == null ? null : protocol.getSchemeProcessor();
        if (function == null) {
            AccountSdkLog.debug("unknown account command " + url);
            return false;
        }
        function.bind(this, this);
        function.onEnterUri(uri);
        boolean handled = function.handle(uri, getActivity(), webView);
        function.onLeaveUri(uri);
        return handled;
    }

    @Override
    public void onTitleChanged(String title) {
        topBar.setTitle(title);
    }

    @Override
    public void onWechatLogin(int loginAction) {
        loginWith(AccountSdkPlatform.WECHAT, loginAction);
    }

    @Override
    public void onWeiboLogin(int loginAction) {
        loginWith(AccountSdkPlatform.SINA, loginAction);
    }

    @Override
    public void onQqLogin(int loginAction) {
        loginWith(AccountSdkPlatform.QQ, loginAction);
    }

    @Override
    public void onFacebookLogin(int loginAction) {
        loginWith(AccountSdkPlatform.FACEBOOK, loginAction);
    }

    @Override
    public void onGoogleLogin(int loginAction) {
        loginWith(AccountSdkPlatform.GOOGLE, loginAction);
    }

    /** The app's platform login hands the platform's token back to this page (MTAccount). */
    private void loginWith(AccountSdkPlatform platform, int loginAction) {
        MTAccount.LoginListener listener = AccountSdk.getLoginListener();
        if (listener != null && getActivity() != null) {
            listener.login(getActivity(), webView, platform, loginAction);
        }
    }

    @Override
    public void onCountryCodeSelected(String country) {
    }

    @Override
    public void onDateSelected(String date) {
    }

    @Override
    public void onRegionSelected(String country, String province, String city) {
    }

    @Override
    public void onBack() {
        if (!goBackIfPossible()) {
            finishFragment();
        }
    }

    @Override
    public void onRefresh() {
        webView.reload();
    }

    @Override
    public void updateRightTitle(String remove, String text, String disabled) {
        topBar.setRightTitle(disabled, text, remove);
    }

    @Override
    public void updateAccount(String type, String index, String data) {
        AccountSdkLog.debug("account list changed: " + type + " " + index);
    }
}
