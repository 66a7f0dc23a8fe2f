/*
 * Hosts a bottom-anchored login screen that shows one of three panels. When
 * LoginHelper.isNotLoginType holds, it shows CmccLoginPanel if LoginHelper reports a phone number,
 * or the phone-and-SMS-code form if it does not; otherwise it builds EmailLoginPanel. In the SMS
 * form, text watchers on the phone and code fields drive the layout. A valid number enables the
 * send-code button, and a sixth code digit starts loginBySmsCode on its own. Sending a code starts
 * a CountDownTimer whose state lives in isCounting and countdownSeconds, and back handling, server
 * error paths and the clear button all share that state. Network replies arrive through
 * TextCallback, and the resets, loading changes and dialogs they trigger are posted to the UI
 * thread through small runOnUiThread helpers.
 */
package com.renvozo.library.account.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.renvozo.library.account.activity.BaseAccountSdkActivity;
import com.renvozo.library.account.bean.AccountSdkLoginDataBean;
import com.renvozo.library.account.bean.AccountSdkLoginResponseBean;
import com.renvozo.library.account.bean.AccountSdkPlatform;
import com.renvozo.library.account.bean.AccountSdkSmsVerifyBean;
import com.renvozo.library.account.login.widget.AccountMdDialog;
import com.renvozo.library.account.login.widget.AccountSdkLoginBackEditText;
import com.renvozo.library.account.open.MTAccount;
import com.renvozo.library.account.util.AccountSdk;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.AgreementNameUtil;
import com.renvozo.library.account.util.ApiConfig;
import com.renvozo.library.account.util.JsonUtil;
import com.renvozo.library.account.util.NetworkUtils;
import com.renvozo.library.account.util.PackageUtil;
import com.renvozo.library.account.util.SdkPrefs;

import org.greenrobot.eventbus.EventBus;

import app.callback.TextCallback;

import it.LoginCancelEvent;

import app.http.HttpRequest;

import report.ErrorReporter;

import com.renvozo.nortadex.R;

import loginui.AgreementText;
import loginui.LoginHelper;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录页面
 */
public class AccountSdkLoginActivity extends BaseAccountSdkActivity implements View.OnClickListener {
    /**
     * Request code checked in onActivityResult; a result carrying it is handed to the login
     * listener as a GOOGLE platform login together with the returned Intent.
     */
    public static final int REQUEST_CODE_GOOGLE_SIGN_IN = 9001;

    /**
     * Failure codes from the login call that, while the countdown runs, reset countdownSeconds to
     * 60 and re-enable the send-code button instead of only resuming the timer.
     */
    public static final int ERROR_CODE_RESEND_WAIT = 20161;
    public static final int ERROR_CODE_RESEND_WAIT_ALT = 20162;
    /**
     * Set only by the Activity overload of startLogin; the Context overload leaves it unchanged.
     */
    public static Activity currentActivity = null;

    /**
     * 登录信息
     */
    private AccountSdkLoginDataBean loginData;

    /**
     * Replaced by each startCountdown call; cancelCountdown acts on whichever instance is held
     * here and leaves the field non-null.
     */
    private CountDownTimer countDownTimer;

    /**
     * 验证码倒计时是否正在运行
     */
    private boolean isCounting = false;

    /**
     * Whole seconds left on the running countdown, updated on each tick and rounded down, so 59999
     * ms gives 59; resumeCountdownUi restarts the timer from this value.
     */
    public long countdownSeconds = 60;

    /**
     * Incremented on every onResume and never reset. handleBack exits only when it equals 1 and
     * otherwise decrements it, so a screen resumed twice needs two back actions: the first only
     * brings the count back to 1.
     */
    public int resumeCount = 0;

    /**
     * Starts the screen from an Activity, records that Activity in currentActivity, and passes the
     * login data as a Serializable under the key that readIntentData reads.
     */
    public static void startLogin(Activity activity, AccountSdkLoginDataBean bean) {
        currentActivity = activity;
        Intent intent = new Intent(activity, AccountSdkLoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("accountSdkLoginDataBean", bean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Variant for a non-Activity Context. FLAG_ACTIVITY_NEW_TASK is set because starting an
     * Activity from such a context requires it, and currentActivity is not updated.
     */
    public static void startLogin(Context context, AccountSdkLoginDataBean bean) {
        Intent intent = new Intent(context, AccountSdkLoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("accountSdkLoginDataBean", bean);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Inflated once in onCreate; the carrier and email panels receive it to look up their own
     * views.
     */
    private View rootView;
    public LinearLayout topLayout;
    public ImageView closeButton;
    public TextView titleView;
    public LinearLayout inlandLayout;
    public LinearLayout cmccLayout;
    public LinearLayout phoneLayout;
    public LinearLayout lastLoginLayout;
    public LinearLayout verifyLayout;
    public RelativeLayout otherLoginLayout;
    public RelativeLayout ruleLayout;
    public ImageView phoneIcon;
    public ImageView clearIcon;
    public ImageView lastIcon;
    public ImageView qqIcon;
    public ImageView wechatIcon;
    public ImageView moreIcon;
    public ImageView switchIcon;
    public AccountSdkLoginBackEditText phoneEdit;
    public AccountSdkLoginBackEditText lastEdit;
    public AccountSdkLoginBackEditText verifyEdit;
    public CheckBox confirmCheckBox;
    public TextView ruleTextView;
    public TextView verifyTextView;
    public ProgressBar loadingBar;
    /**
     * The phone and verify dialogs are built lazily once and then reused, while appealDialog is
     * rebuilt on each call.
     */
    private AccountMdDialog phoneDialog;
    private AccountMdDialog verifyDialog;
    private AccountMdDialog appealDialog;
    /**
     * Guards setTextWatchers so that switching back to the SMS form several times does not stack
     * duplicate watchers on the same fields, which findViews looks up again each time.
     */
    private boolean textWatchersAdded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating into rootView first lets it be handed to the panels; the window is then
        // stretched to full size and anchored to the bottom.
        rootView = View.inflate(this, R.layout.accountsdk_login_activity, null);
        setContentView(rootView);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // Order matters: loginData must be read before initViews uses it for the title and before
        // initLoginMode picks a panel.
        readIntentData();
        initViews();
        initLoginMode();
    }

    public void initViews() {
        topLayout = findViewById(R.id.ll_top);
        closeButton = findViewById(R.id.iv_login_close);
        switchIcon = findViewById(R.id.iv_login_switch);
        titleView = findViewById(R.id.tv_login_title);
        // A non-empty title from LoginHelper selects the title stored in loginData; otherwise the
        // default login string is shown.
        if (!TextUtils.isEmpty(LoginHelper.getTitle(loginData))) {
            titleView.setText(loginData.getTitle());
        } else {
            titleView.setText(getText(R.string.accountsdk_login));
        }
        topLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        switchIcon.setOnClickListener(this);
        inlandLayout = findViewById(R.id.accountsdk_login_inland_ll);
        // Only the header views and the two mode containers are found here; findViews finds the
        // SMS form's views later, when that mode is shown.
        cmccLayout = rootView.findViewById(R.id.accountsdk_login_cmcc_ll);
    }

    public void initLoginMode() {
        // When isNotLoginType holds, a phone number from LoginHelper selects the carrier panel and
        // an empty one the SMS form; otherwise the email panel is built.
        if (LoginHelper.isNotLoginType(loginData)) {
            if (!TextUtils.isEmpty(LoginHelper.getPhone())) {
                showCmccLogin();
            } else {
                showInlandLogin();
            }
        } else {
            showOtherLogin();
        }
    }

    /**
     * 显示移动登陆模式
     */
    public void showCmccLogin() {
        inlandLayout.setVisibility(View.GONE);
        cmccLayout.setVisibility(View.VISIBLE);
        updateSwitchVisibility();
        // The panel object is not kept; a new one is constructed against rootView each time this
        // mode is shown.
        new CmccLoginPanel(this, rootView, loginData);
    }

    /**
     * 显示国外登陆模式
     */
    public void showOtherLogin() {
        new EmailLoginPanel(this, rootView, loginData);
    }

    /**
     * 显示国内登陆模式
     */
    public void showInlandLogin() {
        // View lookup and listener setup run on every call, which lets the switch button come back
        // to this form; only the text watchers are added once.
        findViews();
        if (!textWatchersAdded) {
            setTextWatchers();
            textWatchersAdded = true;
        }
        setBackListeners();
        setClickListeners();
        updateSwitchVisibility();
        AgreementText.setAgreementText(this, ruleTextView);
        inlandLayout.setVisibility(View.VISIBLE);
        lastLoginLayout.setVisibility(View.GONE);
        phoneLayout.setVisibility(View.VISIBLE);
        otherLoginLayout.setVisibility(View.VISIBLE);
        verifyLayout.setVisibility(View.GONE);
        // Digits only, at most 11 for the phone and 6 for the code. The watchers depend on these
        // limits to recognise a complete number or code.
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        verifyEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        // A stored last login type hides the phone row and shows the one-tap last-login row. For
        // "qq" the last icon shows that platform and the wechat icon the other one, and "weixin"
        // swaps them. In both cases the qq icon becomes the SMS entry, which onClick uses to
        // reveal the phone form.
        if (!TextUtils.isEmpty(SdkPrefs.getLastLoginType())) {
            switchIcon.setVisibility(View.GONE);
            if (SdkPrefs.getLastLoginType().equals("qq")) {
                lastIcon.setBackgroundResource(R.drawable.accountsdk_login_qq_ic);
                wechatIcon.setBackgroundResource(R.drawable.accountsdk_login_wechat_ic);
            } else if (SdkPrefs.getLastLoginType().equals("weixin")) {
                lastIcon.setBackgroundResource(R.drawable.accountsdk_login_wechat_ic);
                wechatIcon.setBackgroundResource(R.drawable.accountsdk_login_qq_ic);
            }
            qqIcon.setBackgroundResource(R.drawable.accountsdk_login_message_ic);
            lastLoginLayout.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.GONE);
        } else {
            // Without a stored login type, a saved phone number is filled in. In both branches the
            // phone field takes focus and the keyboard is toggled.
            if (!TextUtils.isEmpty(SdkPrefs.getLastPhone())) {
                fillSavedPhone();
                LoginHelper.toggleKeyboard(this, inlandLayout);
            } else {
                focusPhoneInput();
                LoginHelper.toggleKeyboard(this, inlandLayout);
            }
        }
    }

    /**
     * 更新切换入口显隐
     */
    public void updateSwitchVisibility() {
        // Shows the switch only when there is a phone number for the carrier panel. It never hides
        // it; showInlandLogin hides it when the last-login row is used.
        if (!TextUtils.isEmpty(LoginHelper.getPhone())) {
            switchIcon.setVisibility(View.VISIBLE);
        }
    }

    public void findViews() {
        phoneLayout = findViewById(R.id.ll_login_phone);
        verifyLayout = findViewById(R.id.ll_login_verify);
        lastLoginLayout = findViewById(R.id.ll_login_last);
        otherLoginLayout = findViewById(R.id.rl_login_other);
        ruleLayout = findViewById(R.id.rl_login_rule);
        phoneIcon = findViewById(R.id.iv_login_phone);
        clearIcon = findViewById(R.id.iv_login_clear);
        lastIcon = findViewById(R.id.iv_login_last);
        qqIcon = findViewById(R.id.iv_login_qq);
        wechatIcon = findViewById(R.id.iv_login_wechat);
        moreIcon = findViewById(R.id.iv_login_more);
        phoneEdit = findViewById(R.id.et_login_phone);
        verifyEdit = findViewById(R.id.et_login_verify);
        lastEdit = findViewById(R.id.et_login_last);
        confirmCheckBox = findViewById(R.id.rb_login_confirm);
        ruleTextView = findViewById(R.id.tv_login_rule);
        verifyTextView = findViewById(R.id.tv_login_verify);
        loadingBar = findViewById(R.id.pb_login_loading);
    }

    public void setTextWatchers() {
        // Phone watcher: a non-empty field shows the code row and hides the other-login row.
        // Clearing the field reverses this and empties the code.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // s is the text before the edit, so this fires when typing into an empty field and
                // clears any stale code.
                if (TextUtils.isEmpty(s)) {
                    verifyEdit.setText("");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    otherLoginLayout.setVisibility(View.GONE);
                    verifyLayout.setVisibility(View.VISIBLE);
                    phoneIcon.setVisibility(View.VISIBLE);
                    clearIcon.setVisibility(View.VISIBLE);
                } else {
                    phoneIcon.setVisibility(View.GONE);
                    clearIcon.setVisibility(View.GONE);
                    otherLoginLayout.setVisibility(View.VISIBLE);
                    verifyLayout.setVisibility(View.GONE);
                    verifyEdit.setText("");
                }
                phoneEdit.setTextColor(getResources().getColor(R.color.account_color_2C2E30));
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = phoneEdit.getText().toString();
                // A number counts as valid only with 11 digits and a leading 1. For example,
                // 12345678901 enables the send button, while a 10-digit entry shows the error
                // icon, cancels any countdown and disables the button.
                if (!TextUtils.isEmpty(phone) && phone.startsWith("1") && phone.length() == 11) {
                    phoneIcon.setVisibility(View.GONE);
                    setResendEnabled(true);
                } else {
                    phoneIcon.setImageResource(R.drawable.accountsdk_login_phone_error);
                    cancelCountdown();
                    setResendEnabled(false);
                }
            }
        });
        verifyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While the code is not exactly 6 characters, the send button is shown and the
                // spinner hidden. This undoes the loading state when the user edits the code after
                // a failed attempt.
                if (TextUtils.isEmpty(s.toString()) || s.toString().length() != 6) {
                    verifyTextView.setVisibility(View.VISIBLE);
                    loadingBar.setVisibility(View.GONE);
                }
                verifyEdit.setTextColor(getResources().getColor(R.color.account_color_2C2E30));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 检测输入完成自动登录
                if (LoginHelper.isNotLoginType(loginData)) {
                    // Auto-submit: when the code reaches 6 characters and the network is
                    // available, the spinner replaces the button and the phone and code are sent.
                    // Without network only a toast appears and no request is made.
                    String verifyCode = verifyEdit.getText().toString();
                    if (!TextUtils.isEmpty(verifyCode) && verifyCode.length() == 6) {
                        if (NetworkUtils.isNetworkAvailable(AccountSdkLoginActivity.this)) {
                            verifyTextView.setVisibility(View.GONE);
                            loadingBar.setVisibility(View.VISIBLE);
                            loginBySmsCode(phoneEdit.getText().toString(), verifyEdit.getText().toString());
                        } else {
                            showToastRes(R.string.accountsdk_error_network);
                        }
                    }
                }
            }
        });
    }

    public void setBackListeners() {
        // All three fields send the back key through handleBack, so back from the keyboard follows
        // the same countdown and resume-count rules as the close button.
        phoneEdit.setBackListener(new AccountSdkLoginBackEditText.OnBackListener() {
            @Override
            public void onBack() {
                handleBack();
            }
        });
        verifyEdit.setBackListener(new AccountSdkLoginBackEditText.OnBackListener() {
            @Override
            public void onBack() {
                handleBack();
            }
        });
        lastEdit.setBackListener(new AccountSdkLoginBackEditText.OnBackListener() {
            @Override
            public void onBack() {
                handleBack();
            }
        });
    }

    /**
     * Every view shares this activity as its listener, and onClick dispatches by view id.
     */
    public void setClickListeners() {
        phoneIcon.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        qqIcon.setOnClickListener(this);
        wechatIcon.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        phoneEdit.setOnClickListener(this);
        verifyTextView.setOnClickListener(this);
        lastLoginLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_login_close) {
            // 关闭
            handleBack();
        } else if (id == R.id.iv_login_phone) {
            String phone = phoneEdit.getText().toString();
            // The phone icon acts only while the number is invalid, and then offers the phone
            // dialog.
            if (TextUtils.isEmpty(phone) || !phone.startsWith("1") || phone.length() != 11) {
                showPhoneDialog();
            }
        } else if (id == R.id.et_login_phone) {
            phoneEdit.setCursorVisible(true);
        } else if (id == R.id.tv_login_verify) {
            // Sending a code needs network and a ticked agreement box. Once the request is queued,
            // the phone field is made unfocusable so the number cannot change during the 60-second
            // countdown; focusPhoneInput makes it focusable again when the timer ends or is reset.
            if (NetworkUtils.isNetworkAvailable(this)) {
                if (confirmCheckBox.isChecked()) {
                    requestSmsCode(phoneEdit.getText().toString());
                    phoneEdit.setFocusable(false);
                    phoneEdit.setFocusableInTouchMode(false);
                    startCountdown(60);
                } else {
                    // The agreement names get a trailing enumeration comma before being formatted
                    // into the prompt.
                    showShortToast(String.format(getResources().getString(R.string.accountsdk_login_confirm_agreement),
                            AgreementNameUtil.getAgreementNames(this) + "、"));
                }
            } else {
                showToastRes(R.string.accountsdk_error_network);
            }
        } else if (id == R.id.iv_login_wechat) {
            LoginHelper.hideKeyboard(this);
            // With the last-login row shown, this icon stands for the other platform, so it logs
            // in with whichever type is not stored: wechat when the stored type is "qq", otherwise
            // qq.
            if (lastLoginLayout.getVisibility() == View.VISIBLE) {
                if (SdkPrefs.getLastLoginType().equals("qq")) {
                    loginWithWechat();
                } else {
                    loginWithQq();
                }
            } else if (LoginHelper.isNotLoginType(loginData)) {
                loginWithWechat();
            }
        } else if (id == R.id.iv_login_qq) {
            // With the last-login row shown, this icon is the SMS entry: it restores the phone
            // form and the normal icons, fills in any saved phone and refreshes the switch.
            // Otherwise it logs in with qq when isNotLoginType holds.
            if (lastLoginLayout.getVisibility() == View.VISIBLE) {
                lastLoginLayout.setVisibility(View.GONE);
                otherLoginLayout.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.VISIBLE);
                focusPhoneInput();
                wechatIcon.setBackgroundResource(R.drawable.accountsdk_login_wechat_ic);
                qqIcon.setBackgroundResource(R.drawable.accountsdk_login_qq_ic);
                if (!TextUtils.isEmpty(SdkPrefs.getLastPhone())) {
                    fillSavedPhone();
                }
                updateSwitchVisibility();
            } else if (LoginHelper.isNotLoginType(loginData)) {
                LoginHelper.hideKeyboard(this);
                loginWithQq();
            }
        } else if (id == R.id.iv_login_more) {
            // Closes this screen before handing off to MTAccount.login with an empty argument.
            finish();
            MTAccount.login(this, "");
        } else if (id == R.id.ll_top) {
            handleBack();
        } else if (id == R.id.iv_login_clear) {
            // Clearing the text fires the phone watcher, which hides the code row. The countdown
            // is also cancelled and the button disabled here.
            phoneEdit.setText("");
            cancelCountdown();
            focusPhoneInput();
            setResendEnabled(false);
        } else if (id == R.id.ll_login_last) {
            // The last-login row logs in with the stored type: "qq" selects qq, and any other
            // non-empty value selects wechat.
            if (!TextUtils.isEmpty(SdkPrefs.getLastLoginType())) {
                if (SdkPrefs.getLastLoginType().equals("qq")) {
                    loginWithQq();
                } else {
                    loginWithWechat();
                }
            }
        } else if (id == R.id.iv_login_switch) {
            // Toggles modes: from the carrier panel back to the SMS form, or from the SMS form to
            // the carrier panel, but only while LoginHelper still has a phone number.
            if (inlandLayout.getVisibility() == View.GONE) {
                cmccLayout.setVisibility(View.GONE);
                showInlandLogin();
            } else {
                if (!TextUtils.isEmpty(LoginHelper.getPhone())) {
                    LoginHelper.hideKeyboard(this);
                    showCmccLogin();
                }
            }
        }
    }

    public void startCountdown(long countdownSec) {
        // Ticks every second for countdownSec seconds; for example, 60 gives 60000 ms. isCounting
        // is set inside onTick, not by start, and each tick shows the remaining whole seconds and
        // keeps the button disabled.
        countDownTimer = new CountDownTimer(countdownSec * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                countdownSeconds = seconds;
                verifyTextView.setText(seconds + "s");
                verifyTextView.setEnabled(false);
                isCounting = true;
            }

            @Override
            public void onFinish() {
                // On finish the button gets its default label back, is re-enabled, and the phone
                // field regains focus.
                isCounting = false;
                setResendEnabled(true);
                focusPhoneInput();
            }
        }.start();
    }

    public void focusPhoneInput() {
        phoneEdit.setFocusable(true);
        phoneEdit.setFocusableInTouchMode(true);
        phoneEdit.requestFocus();
        // Asks the window to show the soft keyboard whenever it gains input focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public void fillSavedPhone() {
        // Setting the text fires the phone watcher. The layout calls after it set the
        // filled-number state explicitly and place the cursor at the end.
        try {
            phoneLayout.setVisibility(View.VISIBLE);
            lastLoginLayout.setVisibility(View.GONE);
            phoneEdit.setText(SdkPrefs.getLastPhone());
            phoneEdit.setSelection(SdkPrefs.getLastPhone().length());
            phoneEdit.setTextColor(getResources().getColor(R.color.account_color_2C2E30));
            otherLoginLayout.setVisibility(View.GONE);
            verifyLayout.setVisibility(View.VISIBLE);
            phoneIcon.setVisibility(View.GONE);
            clearIcon.setVisibility(View.VISIBLE);
            setResendEnabled(true);
            focusPhoneInput();
        } catch (Exception ignored) {
        }
    }

    /**
     * Always restores the default label, overwriting any countdown text. Enabled uses the accent
     * color and disabled uses grey.
     */
    public void setResendEnabled(boolean isEnable) {
        verifyTextView.setEnabled(isEnable);
        verifyTextView.setText(getText(R.string.accountsdk_login_get_verify));
        if (isEnable) {
            verifyTextView.setTextColor(getResources().getColor(R.color.account_color_FD4965));
        } else {
            verifyTextView.setTextColor(getResources().getColor(R.color.colorbbbbbb));
        }
    }

    /**
     * Asks the server to send a login code to a +86 number. A network error, or a non-zero meta
     * code with a message, puts the button back through resetResendButton, and code 40719 with a
     * message also opens the appeal dialog. A zero code, an empty message, a missing meta or a
     * non-200 status leaves the countdown running.
     */
    private void requestSmsCode(String phone) {
        HttpRequest smsVerifyRequest = new HttpRequest();
        smsVerifyRequest.setUrl(AccountSdk.getLoginUrl() + ApiConfig.LOGIN_VERIFY_CODE_PATH);
        HashMap<String, String> params = ApiConfig.buildDefaultParams();
        params.put("phone_cc", "86");
        params.put("phone", phone);
        params.put("login_scene_type", "pop_ups");
        // Signs the parameters onto the request, which is then sent with an empty Access-Token
        // header.
        ApiConfig.addSignedParams(smsVerifyRequest, false, "", params);
        smsVerifyRequest.addHeader("Access-Token", "");
        ApiConfig.getHttpClient().enqueue(smsVerifyRequest, new TextCallback() {
            @Override
            public void onError(HttpRequest request, Exception e) {
                AccountSdkLog.debug("AccountSdkLoginActivity requestSmsVerify:onException " + e.toString());
                resetResendButton();
            }

            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, String responseBody) {
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    AccountSdkLog.debug("requestSmsVerify:" + responseBody);
                    try {
                        // Malformed JSON is sent to ErrorReporter, and the countdown keeps
                        // running.
                        AccountSdkSmsVerifyBean vBean = JsonUtil.fromJson(responseBody, AccountSdkSmsVerifyBean.class);
                        if (vBean != null) {
                            AccountSdkSmsVerifyBean.MetaBean meta = vBean.getMeta();
                            if (meta == null || meta.getCode() != 0) {
                                if (meta != null && meta.getCode() == 40719 && !TextUtils.isEmpty(meta.getMsg())) {
                                    resetResendButton();
                                    // 显示申诉提示Dialog
                                    showAppealDialogOnUiThread(meta.getMsg(), phone);
                                } else {
                                    if (meta != null && !TextUtils.isEmpty(meta.getMsg())) {
                                        showShortToast(meta.getMsg());
                                        resetResendButton();
                                    }
                                }
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        ErrorReporter.report(e);
                    }
                }
            }
        });
    }

    /**
     * 手机验证码登陆请求
     *
     * @param phone      手机号
     * @param verifyCode 验证码
     */
    private void loginBySmsCode(String phone, String verifyCode) {
        // Exchanges the phone and code for login credentials using the
        // phone_login_by_login_verify_code grant. On success it hides the keyboard and passes the
        // response body, re-serialised to JSON, to LoginHelper.onLoginSuccess. Network errors and
        // failure codes with a message hide the spinner.
        HttpRequest loginRequest = new HttpRequest();
        loginRequest.setUrl(AccountSdk.getLoginUrl() + ApiConfig.ACCESS_TOKEN_PATH);
        HashMap<String, String> params = ApiConfig.buildDefaultParams();
        params.put("client_secret", AccountSdk.getHostClientSecret());
        params.put("grant_type", "phone_login_by_login_verify_code");
        params.put("phone_cc", "86");
        params.put("phone", phone);
        params.put("verify_code", verifyCode);
        params.put("login_scene_type", "pop_ups");
        ApiConfig.addSignedParams(loginRequest, false, "", params);
        loginRequest.addHeader("Access-Token", "");
        ApiConfig.getHttpClient().enqueue(loginRequest, new TextCallback() {
            @Override
            public void onError(HttpRequest request, Exception e) {
                AccountSdkLog.debug("AccountSdkLoginActivity requestLoginBySmsVerify:onException " + e.toString());
                hideVerifyLoading();
            }

            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, String responseBody) {
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    // 响应中含登录凭证，不写入日志
                    AccountSdkLog.debug("requestLoginBySmsVerify: :" + statusCode);
                    try {
                        AccountSdkLoginResponseBean lBean = JsonUtil.fromJson(responseBody, AccountSdkLoginResponseBean.class);
                        if (lBean != null) {
                            AccountSdkLoginResponseBean.MetaBean meta = lBean.getMeta();
                            if (meta != null && meta.getCode() == 0) {
                                // 登录成功
                                LoginHelper.hideKeyboard(AccountSdkLoginActivity.this);
                                LoginHelper.onLoginSuccess(AccountSdkLoginActivity.this, "",
                                        JsonUtil.toJson(lBean.getResponse()));
                            } else if (meta != null && meta.getCode() == 40719 && !TextUtils.isEmpty(meta.getMsg())) {
                                hideVerifyLoading();
                                // 显示申诉提示Dialog
                                showAppealDialogOnUiThread(meta.getMsg(), phone);
                            } else if (meta != null && !TextUtils.isEmpty(meta.getMsg())) {
                                showShortToast(meta.getMsg());
                                hideVerifyLoading();
                                // When the code was rejected while the send countdown is still
                                // running, the timer restarts from countdownSeconds. For the two
                                // resend-wait codes, countdownSeconds becomes 60 and
                                // resetResendButton cancels the timer and re-enables the button.
                                if (isCounting) {
                                    resumeCountdownUi();
                                    if (meta.getCode() == ERROR_CODE_RESEND_WAIT || meta.getCode() == ERROR_CODE_RESEND_WAIT_ALT) {
                                        countdownSeconds = 60;
                                        resetResendButton();
                                    }
                                }
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        ErrorReporter.report(e);
                    }
                }
            }
        });
    }

    /**
     * Called from network callbacks, so the view changes are posted to the UI thread; it reverses
     * the loading state set by the code watcher.
     */
    public void hideVerifyLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingBar.setVisibility(View.GONE);
                verifyTextView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * On the UI thread, cancels the countdown, re-enables the send button and refocuses the phone
     * field; used after send and login failures.
     */
    public void resetResendButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelCountdown();
                setResendEnabled(true);
                focusPhoneInput();
            }
        });
    }

    /**
     * Restarts the countdown from the last ticked value, so 42 seconds left resumes at 42. The old
     * timer is cancelled first so two timers do not update the button at the same time.
     */
    public void resumeCountdownUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelCountdown();
                verifyTextView.setEnabled(false);
                startCountdown(countdownSeconds);
            }
        });
    }

    /**
     * Lets network callbacks open the appeal dialog on the UI thread.
     */
    public void showAppealDialogOnUiThread(final String message, final String phone) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showAppealDialog(message, phone);
            }
        });
    }

    /**
     * Back and outside taps cannot dismiss the dialog. Confirm opens the appeal page through
     * MTAccount.jump with the phone number and the 86 country code in the query, then closes this
     * screen.
     */
    public void showAppealDialog(String message, final String phone) {
        // Rebuilt on every call so the message and phone number are current.
        if (appealDialog != null) {
            appealDialog.dismiss();
            appealDialog = null;
        }
        if (appealDialog == null) {
            appealDialog = new AccountMdDialog.AccountMdDialogBuilder(this).setCancelable(false)
                    .setCanceledOnTouchOutside(false).setMessage(message)
                    .setCancelText(getString(R.string.accountsdk_cancel))
                    .setConfirmText(getString(R.string.accountsdk_sure)).setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            appealDialog.dismiss();
                        }
                    }).setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            appealDialog.dismiss();
                            MTAccount.jump(AccountSdkLoginActivity.this,
                                    "#!/client/dispatch?action=account_appeal&appeal_by=1&appeal_scene=13" + "&phone=" + phone
                                            + "&phone_cc=86");
                            finish();
                        }
                    }).create();
        }
        appealDialog.show();
    }

    /**
     * 平台登录
     *
     * @param platform 账号平台
     */
    public void loginWithPlatform(AccountSdkPlatform platform) {
        // Delegates to the host's login listener with the chosen platform. Nothing happens when no
        // listener is registered, and without network only a toast is shown.
        if (NetworkUtils.isNetworkAvailable(this)) {
            MTAccount.LoginListener loginListener = AccountSdk.getLoginListener();
            if (loginListener != null) {
                loginListener.login(this, null, platform, 0);
            }
        } else {
            showToastRes(R.string.accountsdk_error_network);
        }
    }

    /**
     * Requires the platform's app to be installed and the agreement box ticked, checked in that
     * order, before calling loginWithPlatform.
     */
    public void loginWithQq() {
        if (!PackageUtil.isAppInstalled("com.tencent.mobileqq")) {
            showToastRes(R.string.accountsdk_login_qq_uninstalled);
        } else if (!confirmCheckBox.isChecked()) {
            showShortToast(String.format(getResources().getString(R.string.accountsdk_login_confirm_agreement),
                    AgreementNameUtil.getAgreementNames(this) + "、"));
        } else {
            loginWithPlatform(AccountSdkPlatform.QQ);
        }
    }

    /**
     * Same checks as loginWithQq, applied to the wechat package and platform.
     */
    public void loginWithWechat() {
        if (!PackageUtil.isAppInstalled("com.tencent.mm")) {
            showToastRes(R.string.accountsdk_login_wechat_uninstalled);
        } else if (!confirmCheckBox.isChecked()) {
            showShortToast(String.format(getResources().getString(R.string.accountsdk_login_confirm_agreement),
                    AgreementNameUtil.getAgreementNames(this) + "、"));
        } else {
            loginWithPlatform(AccountSdkPlatform.WECHAT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        MTAccount.LoginListener loginListener = AccountSdk.getLoginListener();
        // Results with the sign-in request code start a GOOGLE platform login that carries the
        // result Intent; all other results go to the listener's onActivityResult. With no
        // listener, the result is dropped.
        if (requestCode == REQUEST_CODE_GOOGLE_SIGN_IN) {
            if (loginListener != null) {
                loginListener.login(this, null, AccountSdkPlatform.GOOGLE, 0, data);
            }
        } else {
            if (loginListener != null) {
                loginListener.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Built once and reused. Confirm switches to MTAccount.quickSMSLogin and closes this screen.
     */
    public void showPhoneDialog() {
        if (phoneDialog == null) {
            phoneDialog = new AccountMdDialog.AccountMdDialogBuilder(this)
                    .setMessage(getString(R.string.accountsdk_login_phone_dialog_content))
                    .setCancelText(getString(R.string.accountsdk_cancel))
                    .setConfirmText(getString(R.string.accountsdk_login_phone_dialog_confirm))
                    .setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            phoneDialog.dismiss();
                        }
                    }).setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            phoneDialog.dismiss();
                            MTAccount.quickSMSLogin(AccountSdkLoginActivity.this);
                            finish();
                        }
                    }).create();
        }
        phoneDialog.show();
    }

    /**
     * Shown on back while a countdown runs: the cancel button leaves login, and confirm only
     * closes the dialog so the user stays here.
     */
    public void showVerifyDialog() {
        if (verifyDialog == null) {
            verifyDialog = new AccountMdDialog.AccountMdDialogBuilder(this)
                    .setMessage(getString(R.string.accountsdk_login_verify_dialog_content))
                    .setCancelText(getString(R.string.accountsdk_back))
                    .setConfirmText(getString(R.string.accountsdk_login_verify_dialog_cancel))
                    .setCancelListener(new View.OnClickListener() {
                        // Finishes, then exitLogin hides the keyboard and posts LoginCancelEvent.
                        @Override
                        public void onClick(View v) {
                            finish();
                            verifyDialog.dismiss();
                            exitLogin();
                        }
                    }).setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            verifyDialog.dismiss();
                        }
                    }).create();
        }
        verifyDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts resumes for handleBack.
        resumeCount++;
    }

    /**
     * At a resume count of 1, a running countdown asks for confirmation first, and otherwise login
     * is left at once. Any other count is only decremented; for example, 2 becomes 1 and the
     * screen stays.
     */
    public void handleBack() {
        if (resumeCount == 1) {
            if (isCounting) {
                showVerifyDialog();
            } else {
                exitLogin();
            }
        } else {
            resumeCount--;
        }
    }

    /**
     * Hides the keyboard, closes the screen and posts LoginCancelEvent on the default EventBus so
     * subscribers learn the login was abandoned.
     */
    public void exitLogin() {
        LoginHelper.hideKeyboard(this);
        finish();
        EventBus.getDefault().post(new LoginCancelEvent());
    }

    /**
     * 关闭验证码读秒
     */
    public void cancelCountdown() {
        // isCounting is cleared only when a timer exists; cancelling a timer that has already
        // finished has no further effect.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            isCounting = false;
        }
    }

    /**
     * 读取传递过来的账号信息
     */
    public void readIntentData() {
        // loginData stays null when there is no intent or the extra is missing, and the
        // LoginHelper calls receive it as it is.
        Intent intent = getIntent();
        if (intent != null) {
            loginData = (AccountSdkLoginDataBean) intent.getSerializableExtra("accountSdkLoginDataBean");
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks do not reach views after destruction, and dismisses any
        // loading dialog shown through LoginHelper.
        cancelCountdown();
        LoginHelper.dismissLoadingDialog();
        super.onDestroy();
    }
}
