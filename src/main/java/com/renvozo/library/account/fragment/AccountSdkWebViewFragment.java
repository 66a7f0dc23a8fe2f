/*
 * Hosts the account web page under a top bar and answers its command links. A link with the custom
 * scheme is routed by host to a protocol handler that is bound back to this fragment. Requests
 * from that handler (title, back, refresh, logins, and date, country and region pickers) call the
 * listener methods here. Picker answers come back through onActivityResult or the date dialog and
 * are posted to the page's JS handler as JSON.
 */
package com.renvozo.library.account.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.renvozo.library.account.activity.AccountSdkExtra;
import com.renvozo.library.account.bean.AccountSdkPlatform;
import com.renvozo.library.account.city.activity.AccountSdkChooseCityActivity;
import com.renvozo.library.account.city.util.AccountSdkPlace;
import com.renvozo.library.account.open.MTAccount;
import com.renvozo.library.account.protocol.AccountSdkCommandProtocol;
import com.renvozo.library.account.protocol.AccountSdkJsFunSelectCountryCodes;
import com.renvozo.library.account.protocol.AccountSdkJsFunSelectDate;
import com.renvozo.library.account.protocol.AccountSdkJsFunSelectRegion;
import com.renvozo.library.account.protocol.AccountSdkJsFunction;
import com.renvozo.library.account.util.AccountSdk;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.widget.AccountSdkTopBar;
import com.renvozo.nortadex.R;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.MTCommandOpenCameraScript;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import photocrop.PhotoCropFiles;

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
    /**
     * Region and country share one chooser activity; these two distinct codes let onActivityResult
     * pick the matching page handler.
     */
    private static final int REQUEST_CODE_REGION = REQUEST_CODE_DEFAULT_A;
    private static final int REQUEST_CODE_COUNTRY = REQUEST_CODE_DEFAULT_B;
    private static final String DATE_FORMAT = "yyyy-MM-dd";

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
        // Shown or hidden once, when the view is created; showTitle is not read again later.
        topBar.setVisibility(extra.showTitle ? View.VISIBLE : View.GONE);
        topBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar's click closes the screen only when back is enabled and
                // dispatchBackEvent reports false.
                if (extra.enableBack && !dispatchBackEvent()) {
                    finishFragment();
                }
            }
        });
        setWebView((CommonWebView) root.findViewById(R.id.accountsdk_webview));
        // A non-empty targetUrl takes precedence; url is loaded only when targetUrl is null or
        // empty.
        loadRequestUrl(TextUtils.isEmpty(extra.targetUrl) ? extra.url : extra.targetUrl);
        return root;
    }

    @Override
    public void onDestroyView() {
        // Clears the command protocol's statically held callback before the views go.
        AccountSdkCommandProtocol.clearCallBack();
        super.onDestroyView();
    }

    /** Closes the page's screen. */
    public void finishFragment() {
        Activity activity = getActivity();
        // Null once the fragment is detached, and then nothing is closed.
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
        // The link's host names the command; with no host there is nothing to look up, and the
        // link is reported as unhandled.
        AccountSdkCommandProtocol protocol = TextUtils.isEmpty(uri.getHost()) ? null
                : AccountSdkCommandProtocol.setHost(uri.getHost());
        AccountSdkJsFunction function = protocol == null ? null : protocol.getSchemeProcessor();
        if (function == null) {
            AccountSdkLog.debug("unknown account command " + url);
            return false;
        }
        // The fragment is bound as both listener and callback before the handler runs, so outcomes
        // reach the methods below. The handler is then called in enter, handle, leave order.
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
        // With no login listener registered, or once the fragment is detached, the login request
        // does nothing.
        if (listener != null && getActivity() != null) {
            listener.login(getActivity(), webView, platform, loginAction);
        }
    }

    /** The page asks for a country: the place chooser, its answer goes back on the result. */
    @Override
    public void onCountryCodeSelected(String country) {
        // The country passed by the page is not used; the chooser's answer arrives in
        // onActivityResult under REQUEST_CODE_COUNTRY.
        AccountSdkChooseCityActivity.startWithoutCountry(getActivity(), REQUEST_CODE_COUNTRY);
    }

    /** The page asks for a date (shown from the one it has, yyyy-MM-dd): the date picker. */
    @Override
    public void onDateSelected(String date) {
        Calendar shown = Calendar.getInstance();
        // A null, empty or differently formatted date throws and is only logged, so the picker
        // opens on today instead.
        try {
            shown.setTime(new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date));
        } catch (Exception e) {
            AccountSdkLog.debug("no date to start from: " + date);
        }
        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // DatePicker and Calendar both count months from zero, so month is passed as is;
                // month 0 formats as 01.
                picked.set(year, month, dayOfMonth);
                postToPage(AccountSdkJsFunSelectDate.dateHandler, "{\"date\":"
                        + JSONObject.quote(new SimpleDateFormat(DATE_FORMAT, Locale.US).format(picked.getTime())) + "}");
            }
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** The page asks for a region: the place chooser, its answer goes back on the result. */
    @Override
    public void onRegionSelected(String country, String province, String city) {
        // The page's current country, province and city are not passed on; the picker starts
        // fresh.
        AccountSdkChooseCityActivity.startWithoutCountry(getActivity(), REQUEST_CODE_REGION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a web view that is already gone, means no answer is posted to the
        // page.
        if (resultCode != Activity.RESULT_OK || webView == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_CAMERA) {
            MTCommandOpenCameraScript.handleCaptureResult(webView, PhotoCropFiles.getCameraCropPath());
        } else if (requestCode == REQUEST_CODE_REGION || requestCode == REQUEST_CODE_COUNTRY) {
            // A successful result is expected to carry EXTRA_PLACE; without it, place is null and
            // placeJson fails.
            AccountSdkPlace place = (AccountSdkPlace) data.getSerializableExtra(AccountSdkChooseCityActivity.EXTRA_PLACE);
            postToPage(requestCode == REQUEST_CODE_REGION ? AccountSdkJsFunSelectRegion.regionHandler
                    : AccountSdkJsFunSelectCountryCodes.countryHandler, placeJson(place).toString());
        }
    }

    /**
     * Builds an object with country, province and city keys. A missing level becomes JSON null, so
     * a country without provinces gives {"country":{"id":…,"name":…},"province":null,"city":null}.
     * After a JSONException, whatever keys were already put are still returned.
     */
    private static JSONObject placeJson(AccountSdkPlace place) {
        JSONObject json = new JSONObject();
        try {
            json.put("country", areaJson(place.country));
            json.put("province", areaJson(place.province));
            json.put("city", areaJson(place.city));
        } catch (JSONException e) {
            AccountSdkLog.error(e.toString());
        }
        return json;
    }

    private static Object areaJson(AccountSdkPlace.Area area) throws JSONException {
        return area == null ? JSONObject.NULL : new JSONObject().put("id", area.id).put("name", area.name);
    }

    /** Hands the answer to the page's handler. */
    private void postToPage(String handler, String json) {
        // The answer is delivered by loading a URL that buildPostMessage builds from the handler
        // name and the JSON.
        webView.loadUrl(AccountSdkJsFunction.buildPostMessage(handler, json));
    }

    @Override
    public void onBack() {
        // Steps back through the page history first; only when there is none does the screen
        // close.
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
        // Only logs the change type and index; data is not used.
        AccountSdkLog.debug("account list changed: " + type + " " + index);
    }
}
