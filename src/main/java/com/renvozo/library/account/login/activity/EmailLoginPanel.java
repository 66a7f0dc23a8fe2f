/*
 * Drives the email and password login form: it finds the form's views, shows the overseas login
 * area, and ties together input checks, a tick that submits, and shortcuts to Google, Facebook and
 * a fuller login screen. Text watchers keep the layout in step with the email field, hiding the
 * other-login row and showing the password field once an address is typed. They also recolor the
 * tick whenever both fields pass the same checks that attemptLogin uses. A valid submit posts an
 * email grant to the access-token endpoint; a response with code 0 goes to
 * LoginHelper.onLoginSuccess, otherwise the server's message, if any, is shown as a toast.
 */
package com.renvozo.library.account.login.activity;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.http.HttpManager;
import app.http.HttpRequest;
import app.callback.TextCallback;

import com.renvozo.library.account.bean.AccountSdkLoginDataBean;
import com.renvozo.library.account.bean.AccountSdkLoginResponseBean;
import com.renvozo.library.account.bean.AccountSdkPlatform;
import com.renvozo.library.account.login.widget.AccountSdkLoginBackEditText;
import com.renvozo.library.account.login.widget.MaxLengthInputFilter;
import com.renvozo.library.account.open.MTAccount;
import com.renvozo.library.account.util.AccountSdk;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.ApiConfig;
import com.renvozo.library.account.util.JsonUtil;
import com.renvozo.library.account.util.NetworkUtils;
import com.renvozo.library.account.widget.AccountSdkTickView;

import report.ErrorReporter;

import loginui.LoginHelper;

import com.renvozo.nortadex.R;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class EmailLoginPanel {
    public static final String emailPattern = "^[0-9a-z][_.0-9a-z-]{0,31}@([0-9a-z][0-9a-z-]{0,30}[0-9a-z]\\.){1,3}[a-z]{2,4}$";

    public ImageView facebookButton;
    public ImageView googleButton;
    public ImageView moreButton;
    public AccountSdkLoginBackEditText emailEdit;
    public AccountSdkLoginBackEditText passwordEdit;
    public ImageView clearButton;
    public RelativeLayout otherLoginLayout;
    public LinearLayout overseaLayout;
    public AccountSdkTickView tickView;

    public AccountSdkLoginDataBean loginData;
    private View rootView;
    private AccountSdkLoginActivity activity;

    public EmailLoginPanel(@NonNull AccountSdkLoginActivity activity, @NonNull View rootView, @NonNull AccountSdkLoginDataBean loginData) {
        this.activity = activity;
        this.rootView = rootView;
        this.loginData = loginData;
        initViews();
        addTextWatchers();
        setBackListeners();
    }

    private void initViews() {
        tickView = (AccountSdkTickView) rootView.findViewById(R.id.tv_login_email);
        overseaLayout = (LinearLayout) rootView.findViewById(R.id.accountsdk_login_oversea_ll);
        clearButton = (ImageView) rootView.findViewById(R.id.iv_login_oversea_clear);
        googleButton = (ImageView) rootView.findViewById(R.id.iv_login_google);
        facebookButton = (ImageView) rootView.findViewById(R.id.iv_login_facebook);
        moreButton = (ImageView) rootView.findViewById(R.id.iv_login_oversea_more);
        emailEdit = (AccountSdkLoginBackEditText) rootView.findViewById(R.id.et_login_email);
        passwordEdit = (AccountSdkLoginBackEditText) rootView.findViewById(R.id.et_login_pwd);
        otherLoginLayout = (RelativeLayout) rootView.findViewById(R.id.rl_login_oversea_other);

        overseaLayout.setVisibility(View.VISIBLE);
        tickView.setVisibility(View.VISIBLE);
        emailEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // The cap of 16 matches the upper bound in attemptLogin, so longer typed or pasted input
        // is cut by the filter before it reaches the field.
        passwordEdit.setFilters(new InputFilter[]{new MaxLengthInputFilter(activity, 16)});

        // The tick submits only through attemptLogin's checks, never directly.
        tickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the email also, through the email watcher, hides the password field and
                // empties it.
                emailEdit.setText("");
            }
        });
        googleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginHelper.hideKeyboard(activity);
                activity.loginWithPlatform(AccountSdkPlatform.GOOGLE);
            }
        });
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.loginWithPlatform(AccountSdkPlatform.FACEBOOK);
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen before opening the general login entry with an empty string
                // argument.
                activity.finish();
                MTAccount.login(activity, "");
            }
        });
    }


    public void addTextWatchers() {
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Password edits re-evaluate the tick color too, so the tick reacts to changes in
                // either field.
                updateTickColor();
            }
        });

        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Here s is the text before the change, so the password is cleared when the email
                // field was empty just before this edit.
                if (TextUtils.isEmpty(s)) {
                    passwordEdit.setText("");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Here s is the new text, so the layout switches on whether the email field is
                // empty now.
                if (!TextUtils.isEmpty(s)) {
                    otherLoginLayout.setVisibility(View.GONE);
                    passwordEdit.setVisibility(View.VISIBLE);
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    otherLoginLayout.setVisibility(View.VISIBLE);
                    passwordEdit.setVisibility(View.GONE);
                    passwordEdit.setText("");
                }
                // Resets the email text color on every edit.
                emailEdit.setTextColor(activity.getResources().getColor(R.color.account_color_2C2E30));
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateTickColor();
            }
        });
    }

    public void setBackListeners() {
        emailEdit.setBackListener(new AccountSdkLoginBackEditText.OnBackListener() {
            @Override
            public void onBack() {
                // Back from either field goes to the same activity handler.
                activity.handleBack();
            }
        });
        passwordEdit.setBackListener(new AccountSdkLoginBackEditText.OnBackListener() {
            @Override
            public void onBack() {
                activity.handleBack();
            }
        });
    }

    public void attemptLogin() {
        if (TextUtils.isEmpty(emailEdit.getText().toString())) {
            activity.showShortToast(activity.getString(R.string.accountsdk_login_email));
        } else if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
            activity.showShortToast(activity.getString(R.string.accountsdk_login_password));
        } else if (!TextUtils.isEmpty(emailEdit.getText().toString()) && !isEmailValid(emailEdit.getText()
                .toString())) {
            activity.showShortToast(activity.getString(R.string.accountsdk_login_email_prompt));
        } else if (passwordEdit.getText()
                .toString().length() < 6 || passwordEdit.getText().toString().length() > 16) {
            activity.showShortToast(activity.getString(R.string.accountsdk_login_password_prompt));
        } else if (NetworkUtils.isNetworkAvailable(activity)) {
            // The keyboard is hidden only when a request is actually sent.
            LoginHelper.hideKeyboard(activity);
            requestLogin(emailEdit.getText().toString(), passwordEdit.getText().toString());
        } else {
            activity.showToast(R.string.accountsdk_error_network);
        }
    }

    /**
     * Starts from grey and switches to a highlight only when the email matches the pattern and the
     * password has 6 to 16 characters, the same tests attemptLogin applies.
     */
    public void updateTickColor() {
        tickView.setTickColor(activity.getResources().getColor(R.color.account_color_bbbbbb));
        if (!TextUtils.isEmpty(emailEdit.getText()
                .toString()) && isEmailValid(emailEdit.getText().toString()) && passwordEdit.getText()
                .toString().length() >= 6 && passwordEdit.getText().toString().length() <= 16) {
            // When LoginHelper returns 0 for this loginData, the fixed highlight color is used
            // instead of the returned value.
            if (LoginHelper.getTickColor(loginData) == 0) {
                tickView.setTickColor(activity.getResources().getColor(R.color.account_color_FD4965));
            } else {
                tickView.setTickColor(LoginHelper.getTickColor(loginData));
            }
        }
    }

    private void requestLogin(final String username, final String password) {

        final HttpRequest request = new HttpRequest();
        request.setUrl(AccountSdk.getLoginUrl() + ApiConfig.ACCESS_TOKEN_PATH);
        AccountSdkLog.debug("url :" + AccountSdk.getLoginUrl() + ApiConfig.ACCESS_TOKEN_PATH);
        // Starts from the shared default parameters, then adds the client secret and the email
        // credentials; is_register "0" and login_scene_type "pop_ups" are sent as given.
        final HashMap<String, String> params = ApiConfig.buildDefaultParams();
        params.put("client_secret", AccountSdk.getHostClientSecret());
        params.put("grant_type", "email");
        params.put("email", username);
        params.put("password", password);
        params.put("is_register", "0");
        params.put("login_scene_type", "pop_ups");
        // Called only after every parameter has been put, so it receives the full map.
        ApiConfig.addSignedParams(request, false, "", params);
        request.addHeader("Access-Token", "");

        // Network errors are logged, and the user gets a network error message from this callback.
        HttpManager.getInstance().enqueueDefault(request, new TextCallback() {
            @Override
            public void onError(HttpRequest request, Exception e) {
                AccountSdkLog.debug("AccountSdkLoginActivity requestLoginByEmail:onException " + e.toString());
                activity.showToast(R.string.accountsdk_error_network);
            }

            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, String data) {
                // Only a 200 status is parsed; any other status ends here without a message to the
                // user.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    try {
                        AccountSdkLoginResponseBean loginResponseBean = JsonUtil.fromJson(data,
                                AccountSdkLoginResponseBean.class);
                        if (loginResponseBean != null) {
                            AccountSdkLoginResponseBean.MetaBean meta = loginResponseBean.getMeta();
                            // Success needs meta present with code 0; the response part is turned
                            // back into JSON for onLoginSuccess.
                            if (meta != null && meta.getCode() == 0) {

                                LoginHelper.onLoginSuccess(activity, "email", JsonUtil.toJson(loginResponseBean.getResponse()));

                            } else if (meta != null && !TextUtils.isEmpty(meta.getMsg())) {
                                // A failure whose message is empty or missing shows nothing.
                                activity.showShortToast(meta.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions from parsing or from the success handling are reported
                        // instead of escaping the callback.
                        ErrorReporter.report(e);
                    }
                }
            }
        });
    }

    public boolean isEmailValid(String email) {
        // The pattern is compiled on each call; CASE_INSENSITIVE lets upper-case addresses pass
        // even though the pattern lists only lower-case letters.
        return Pattern.compile(emailPattern, Pattern.CASE_INSENSITIVE).matcher(email).matches();
    }

}
