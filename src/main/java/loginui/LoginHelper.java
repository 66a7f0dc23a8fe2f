/*
 * Drives operator quick login and the helper UI for the login screens. preGetPhone and getPhone
 * use the static phone state of CmccLogin and CtccLogin, matched against
 * PreferenceReader.operatorName, and buildHotkeyJson reports operator, phone and an enable flag.
 * requestLogin exchanges an operator token over HTTP: success goes to onLoginSuccess, the appeal
 * code opens showAppealDialog, and every other outcome reaches handleQuickLogin, which counts
 * failures and either calls back into the web view or shows a toast. Dialogs and the failure
 * counter live in static fields shared across calls.
 */
package loginui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.renvozo.library.account.bean.AccountSdkLoginDataBean;
import com.renvozo.library.account.bean.AccountSdkLoginResponseBean;
import com.renvozo.library.account.login.widget.AccountMdDialog;
import com.renvozo.library.account.login.widget.LoadingDialog;
import com.renvozo.library.account.open.MTAccount;
import com.renvozo.library.account.protocol.AccountSdkJsFunLoginAuth;
import com.renvozo.library.account.util.AccountSdk;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.ApiConfig;
import com.renvozo.library.account.util.ExecutorUtil;
import com.renvozo.library.account.util.JsonUtil;
import com.renvozo.library.account.util.LoginSuccessUtil;
import com.renvozo.library.account.util.PreferenceReader;
import com.renvozo.webview.core.CommonWebView;

import app.callback.TextCallback;
import app.http.HttpRequest;
import report.ErrorReporter;
import res.ResIds;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHelper
{
    /**
     * LOGIN_TYPE_QUICK and LOGIN_TYPE_ONE share the value 1, and LOGIN_TYPE_ONE is the only type
     * that isNotLoginType accepts.
     */
    public static final int LOGIN_TYPE_QUICK = 1;

    public static final int LOGIN_TYPE_NONE = 0;
    public static final int LOGIN_TYPE_ONE = 1;

    /**
     * Short operator tags that getOperator returns; AgreementText compares against CTCC_OPERATOR
     * to pick its sentence and URL.
     */
    public static final String CMCC_OPERATOR = "cmcc";

    public static final String CTCC_OPERATOR = "ctcc";
    public static final String CDMA_OPERATOR = "cdma";
    /**
     * A server error code that, when it comes with a non-empty message, opens the appeal dialog
     * instead of taking the quick-login failure path.
     */
    public static final int ERROR_CODE_APPEAL = 40719;
    /**
     * Counts quick-login failures for the whole process and is not reset anywhere in this class;
     * from the third failure on, handleQuickLogin shows the longer error toast.
     */
    public static int quickLoginFailCount;
    /**
     * Held statically so the button listeners can dismiss the dialog they belong to; either button
     * clears it back to null.
     */
    public static AccountMdDialog appealDialog;
    /**
     * Only the most recently created loading dialog is tracked, so each show should be matched by
     * a dismiss before the next show.
     */
    public static LoadingDialog loadingDialog;


    /**
     * Starts at 1, the same value as LOGIN_TYPE_QUICK and LOGIN_TYPE_ONE.
     */
    public static int loginType = 1;

    /**
     * Returns an empty string, never null, when the bean or its title is missing.
     */
    public static String getTitle(AccountSdkLoginDataBean dataBean)
    {
        if (dataBean != null && !TextUtils.isEmpty(dataBean.getTitle()))
        {
            return dataBean.getTitle();
        }
        return "";
    }

    /**
     * True for a null bean and for any type other than 1.
     */
    public static boolean isNotLoginType(AccountSdkLoginDataBean dataBean)
    {
        return dataBean == null || dataBean.getType() != LOGIN_TYPE_ONE;
    }

    /**
     * Zero stands for no colour, so a null bean and a bean whose tick colour is 0 both give 0.
     */
    public static int getTickColor(AccountSdkLoginDataBean dataBean)
    {
        if (dataBean != null && dataBean.getTickColor() != 0)
        {
            return dataBean.getTickColor();
        }
        return 0;
    }

    /**
     * Follows the same rule as getTickColor, applied to the cursor colour.
     */
    public static int getCursorColor(AccountSdkLoginDataBean dataBean)
    {
        if (dataBean != null && dataBean.getCursorColor() != 0)
        {
            return dataBean.getCursorColor();
        }
        return 0;
    }


    public static void hideKeyboard(Activity activity)
    {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity
                .INPUT_METHOD_SERVICE);
        // Each link of the chain is checked because without a focused view there is no window
        // token to hide from; in that case the call does nothing.
        if (imm !=
                null
                && imm.isActive()
                && activity.getCurrentFocus() != null
                && activity.getCurrentFocus().getWindowToken() != null)
        {
            // HIDE_NOT_ALWAYS leaves alone a keyboard that was opened with SHOW_FORCED.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void toggleKeyboard(Activity activity, View view)
    {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity
                .INPUT_METHOD_SERVICE);
        // Toggles only when some view has focus and the given view is not the active input target.
        if (imm != null
                && imm.isActive()
                && activity.getCurrentFocus() != null
                && !imm.isActive(view))
        {
            // toggleSoftInput flips the keyboard's visibility, so repeated calls alternate between
            // shown and hidden.
            imm.toggleSoftInput(0,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void preGetPhone(Context context)
    {
        // Skips prefetching when quick login is blocked, when the device flag is set, or when a
        // user is already logged in.
        if (PreferenceReader.isQuickLoginBlocked()
                || AccountSdk.isDeviceFlag()
                || MTAccount.isLogin())
        {
            return;
        }
        // A phone already cached by either operator ends the call, so the prefetch stops once one
        // number is known.
        if (!TextUtils.isEmpty(CmccLogin.phone)
                || !TextUtils.isEmpty(CtccLogin.phone))
        {
            return;
        }
        // Cleared before the operator checks, even when neither operator matches afterwards.
        CmccLogin.clearPreGetPhone(context);

        // The operator name must equal this literal exactly; getOperator maps the same literal to
        // CMCC_OPERATOR. The two branches are independent ifs, but a single name can match at most
        // one literal.
        if (CmccLogin.tokenReady && "\u4e2d\u56fd\u79fb\u52a8".equals(PreferenceReader.operatorName))
        {
            CmccLogin.preGetPhone(context);
        }
        if (CtccLogin.ctccReady && "\u4e2d\u56fd\u7535\u4fe1".equals(PreferenceReader.operatorName))
        {
            CtccLogin.preGetPhone(context);
        }
    }

    public static String getPhone()
    {
        // the default is empty whichever way the checks go
        String phone = PreferenceReader.isQuickLoginBlocked()
                || AccountSdk.isDeviceFlag()
                || !AccountSdk.isAutoRedirectEnabled() ? "" : "";
        if (!TextUtils.isEmpty(CmccLogin.phone))
        {
            phone = CmccLogin.phone;
        }
        // When both operators hold a phone, this later check wins, so CtccLogin's number is
        // returned.
        if (!TextUtils.isEmpty(CtccLogin.phone))
        {
            phone = CtccLogin.phone;
        }
        return phone;
    }

    public static String getOperator()
    {
        String type = "";
        // operatorName must be non-null, because equals is called on it; any other name, an empty
        // one included, falls to CDMA_OPERATOR.
        if (PreferenceReader.operatorName.equals("\u4e2d\u56fd\u79fb\u52a8"))
        {
            type = CMCC_OPERATOR;
        }
        else if (PreferenceReader.operatorName.equals("\u4e2d\u56fd\u7535\u4fe1"))
        {
            type = CTCC_OPERATOR;
        }
        else
        {
            type = CDMA_OPERATOR;
        }
        return type;
    }

    public static String buildHotkeyJson()
    {
        // Keys are written without quotes and values are not escaped, so the result is a
        // JavaScript object literal and values must not contain a double quote. Example:
        // {clientOperatorAbbr:"ctcc",clientPhone:"",enable:true}.
        StringBuffer json = new StringBuffer("{");
        json.append("clientOperatorAbbr:");
        json.append("\"");
        json.append(getOperator());
        json.append("\",");
        json.append("clientPhone:");
        json.append("\"");
        json.append(getPhone());
        json.append("\",");
        json.append("enable:");
        json.append(AccountSdk.isAutoRedirectEnabled());
        json.append("}");
        AccountSdkLog.debug("hotkeyLogin: " + json.toString());
        return json.toString();
    }

    public static void requestLogin(final Activity activity, final int code, final String platform,
                                  final String externalToken, final CommonWebView webView)
    {
        AccountSdkLog.debug("quickLogin requestLogin");

        final HttpRequest request = new HttpRequest();
        // Posts to the access-token path, using the default params extended below.
        request.setUrl(AccountSdk.getLoginUrl() + ApiConfig.ACCESS_TOKEN_PATH);
        HashMap<String, String> params = ApiConfig.buildDefaultParams();
        params.put("client_secret", AccountSdk.getHostClientSecret());

        params.put("grant_type", "phone_login_by_operators");
        // platform and externalToken are put into the map as given, nulls included.
        params.put("platform", platform);
        params.put("external_token", externalToken);

        // Signed after every param is set so that the signature covers all of them; the token
        // argument is empty, matching the empty Access-Token header added next.
        ApiConfig.addSignedParams(request, false, "", params);
        request.addHeader("Access-Token", "");

        // The callbacks never touch views directly; handleQuickLogin and showAppealDialog post
        // their UI work through runOnUiThread.
        ApiConfig.getHttpClient().enqueue(request,
                new TextCallback()
                {
                    @Override
                    public void onSuccess(int httpStatusCode,
                                          Map<String, List<String>> headerMap,
                                          String responseJson)
                    {
                        // Any status other than 200 is treated as a quick-login failure without
                        // reading the body.
                        if (httpStatusCode == HttpURLConnection.HTTP_OK)
                        {

                            AccountSdkLog.debug("quickLogin requestLogin:onResponse");
                            try
                            {
                                AccountSdkLoginResponseBean responseBean = JsonUtil.fromJson
                                        (responseJson, AccountSdkLoginResponseBean.class);

                                if (responseBean != null)
                                {
                                    AccountSdkLoginResponseBean.MetaBean meta =
                                            responseBean.getMeta();
                                    // Meta code 0 means success; the response part is serialised
                                    // back to JSON and passed on as the login data.
                                    if (meta != null && meta.getCode() == 0)
                                    {
                                        String loginData = JsonUtil.toJson(responseBean
                                                .getResponse());

                                        AccountSdkLog.debug("quickLogin requestLogin " +
                                                "loginSuccess");
                                        onLoginSuccess(activity, platform, loginData);
                                    }
                                    else if (meta != null && meta.getCode() == ERROR_CODE_APPEAL &&
                                            !TextUtils.isEmpty(meta.getMsg()))
                                    {

                                        showAppealDialog(activity, meta.getMsg(), meta.getSid());
                                    }
                                    else
                                    {
                                        // Any other meta code, including 40719 without a message,
                                        // counts as a failure.
                                        handleQuickLogin(activity, code, webView);
                                    }
                                }
                                else
                                {
                                    // A body that parses to null is also a failure.
                                    handleQuickLogin(activity, code, webView);
                                }
                            }
                            catch (JsonSyntaxException e)
                            {
                                // Only JSON syntax errors are caught here; they are reported and
                                // then handled as a failure.
                                ErrorReporter.report(e);
                                handleQuickLogin(activity, code, webView);
                            }
                        }
                        else
                        {
                            handleQuickLogin(activity, code, webView);
                        }
                    }

                    @Override
                    public void onError(HttpRequest httpRequest, Exception exc)
                    {
                        AccountSdkLog.debug("quickLogin requestLogin:onException ");
                        // Transport errors take the same failure path as bad responses.
                        handleQuickLogin(activity, code, webView);
                    }

                });

    }

    public static void onLoginSuccess(Activity activity, String platform, String responseJson)
    {
        AccountSdkLog.debug("AccountSdkLogin loginSuccess:" + platform);

        // Empty login data ends the call after the log line.
        if (!TextUtils.isEmpty(responseJson))
        {
            int typeEvent;
            try
            {
                JSONObject jsonObject = new JSONObject(responseJson);
                // register_process true gives event type 2; false or missing gives 1, and
                // malformed JSON also falls back to 1 in the catch.
                typeEvent = jsonObject.optBoolean("register_process") ?
                        2 : 1;
            }
            catch (JSONException e)
            {
                typeEvent = 1;
            }
            AccountSdkLog.debug("AccountSdkLogin typeEvent:" + typeEvent);
            // The second argument is passed as 1, the same value as LOGIN_TYPE_QUICK.
            LoginSuccessUtil.handleLoginSuccess(activity, 1,
                    platform, responseJson, typeEvent);
        }
    }

    public static void showAppealDialog(final Activity activity, final String msg, final String sid)
    {
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The loading dialog is closed first so it does not stay over the appeal prompt.
                dismissLoadingDialog();

                // Not cancelable, so the prompt closes only through one of its two buttons.
                appealDialog = new AccountMdDialog.AccountMdDialogBuilder
                        (activity)
                        .setCancelable(false)
                        .setCancelable(false)
                        .setMessage(msg)
                        .setCancelText(activity.getString(ResIds
                                .StringRes.accountsdk_cancel))
                        .setConfirmText(activity.getString(ResIds
                                .StringRes.accountsdk_sure))
                        .setCancelListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // The listeners reach the dialog through the static field, which
                                // is assigned before show is called.
                                appealDialog.dismiss();
                                appealDialog = null;
                            }
                        })
                        .setConfirmListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                appealDialog.dismiss();
                                appealDialog = null;
                                // Example: sid "abc" gives a fragment ending in "&sid=abc"; the
                                // sid is appended as is.
                                String url = "#!/client/dispatch?action=account_appeal&appeal_by=1&appeal_scene=13&sid="
                                        + sid;
                                MTAccount.jump(activity, url);
                                // The current Activity finishes right after the jump is started.
                                activity.finish();
                            }
                        })
                        .create();
                appealDialog.show();
            }
        });
    }

    public static void handleQuickLogin(final Activity activity, final int code, final CommonWebView
            webView)
    {
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Closes any loading dialog before reporting the failure.
                dismissLoadingDialog();

                // Counted on every failure, on both code paths, before deciding what to show.
                quickLoginFailCount++;
                // Code 0 reports the failure to the web page instead of showing a toast; when
                // there is no web view it only logs.
                if (code == 0)
                {
                    if (webView == null)
                    {
                        AccountSdkLog.debug("webview is null");
                        return;
                    }
                    final String script = AccountSdkJsFunLoginAuth.buildLoginResultScript();
                    // loadUrl is posted to the web view's own queue, so it runs after the current
                    // UI work finishes.
                    webView.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            webView.loadUrl(script);
                        }
                    });
                }
                else
                {
                    // Example: the first and second failures show the short message, and counts of
                    // 3 and above show the longer one.
                    if (quickLoginFailCount < 3)
                    {
                        Toast.makeText(activity,
                                activity.getResources().getString(ResIds.StringRes
                                        .accountsdk_login_quick_error),
                                Toast
                                        .LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(activity,
                                activity.getResources().getString(ResIds.StringRes
                                        .accountsdk_login_quick_error_more),
                                Toast
                                        .LENGTH_SHORT).show();
                    }

                }

            }
        });
    }

    public static void showLoadingDialog(final Activity activity)
    {
        // Cannot be closed by an outside touch or the back key; only dismissLoadingDialog closes
        // it.
        loadingDialog = new LoadingDialog
                .LoadingDialogBuilder
                (activity)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .create();
        loadingDialog.show();
    }

    public static void dismissLoadingDialog()
    {
        // Does nothing when no dialog was created or it is already hidden, so failure paths can
        // call it unconditionally.
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
    }


    /**
     * The request runs on an executor and its response is ignored through the null callback.
     * Scheduling errors are reported, not thrown. The token is read here, before the session it
     * signs out may be cleared.
     */
    public static void requestLogout2()
    {
        AccountSdkLog.debug("requestLogout()");
        final String accessToken = AccountSdk.getAccessTokenById(AccountSdk.getClientId());
        try
        {
            ExecutorUtil.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    HttpRequest request = new HttpRequest();
                    // The same token goes into the header and into signing, so both name the
                    // session being ended.
                    request.addHeader("Access-Token", accessToken);

                    request.setUrl(AccountSdk.getLoginUrl() + ApiConfig.LOGOUT_PATH);
                    // Uses the base params for the client, not the default set that requestLogin
                    // builds.
                    HashMap<String, String> params = ApiConfig.buildBaseParams(AccountSdk
                            .getClientId());
                    ApiConfig.addSignedParams(request, false, accessToken, params);
                    ApiConfig.getHttpClient().enqueue(request, null);
                }
            });
        }
        catch (Exception e)
        {
            ErrorReporter.report(e);
        }
    }
}
