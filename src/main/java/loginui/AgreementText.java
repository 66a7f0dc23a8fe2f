/*
 * Builds the clickable agreement sentences shown on login screens and sends taps on each link to
 * an in-app web page. buildAgreementSpan and buildCmccSpan format a localized sentence, then
 * setAgreementSpan or setCmccSpan colours the last occurrence of each title and attaches a click
 * handler keyed by one of three operator constants. Each tap first checks the network and shows a
 * toast when it is down; otherwise onAgreementClick, or the inline handler, opens the matching
 * page. currentCmccUrl is shared static state, so buildCmccSpan must run before an operator link
 * is tapped for that link to open the page chosen for its operator.
 */
package loginui;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renvozo.library.account.activity.AccountSdkWebViewActivity;
import com.renvozo.library.account.login.widget.ColorClickableSpan;
import com.renvozo.library.account.util.AccountLanauageUtil;
import com.renvozo.library.account.util.AccountSdk;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.AgreementConfig;
import com.renvozo.library.account.util.NetworkUtils;
import res.ResIds;

public class AgreementText
{
    /**
     * Base pages for the general agreement and privacy links; onAgreementClick appends
     * URL_QUERY_SUFFIX to them before opening.
     */
    public static final String AGREEMENT_URL = "https://account.sdkvendor.example/agreement";
    public static final String PRIVACY_URL = "https://account.sdkvendor.example/privacy";

    /**
     * Operator contract pages; buildCmccSpan copies one of these into currentCmccUrl depending on
     * the operator passed in.
     */
    public static final String CMCC_URL = "http://wap.cmpassport" +
            ".com/resources/html/contract.html";
    public static final String CTCC_URL = "https://e.189" +
            ".cn/sdk/agreement/detail.do?hidetop=true";
    /**
     * Path fragment passed to startWithPaths when the service-agreement link in the operator
     * sentence is tapped.
     */
    public static final String SERVICE_AGREEMENT_FRAGMENT =
            "#!/client/dispatch?action=service_agreement";

    /**
     * Read by the operator-link click handler when the tap happens, so it holds whichever URL the
     * latest buildCmccSpan call chose, shared across every screen that uses this class.
     */
    public static String currentCmccUrl = CMCC_URL;

    /**
     * Evaluated once at class initialisation from the language code and client ID current at that
     * moment; every agreement and privacy link reuses this same suffix.
     */
    public static final String URL_QUERY_SUFFIX = "?language=" + AccountLanauageUtil
            .getLanguageCode() + "&client_id=" +
            AccountSdk.getClientId();


    public static void setAgreementText(Activity activity, TextView textView)
    {
        textView.setText(buildAgreementSpan(activity));
        // LinkMovementMethod is what routes taps to the clickable spans, and the transparent
        // highlight colour keeps a pressed link from being shaded.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
    }


    public static SpannableString buildAgreementSpan(Activity activity)
    {
        // The tip template has one format slot; without a custom agreement it is filled with an
        // empty string.
        String string = String.format(activity.getResources().getString(ResIds.StringRes
                .accountsdk_login_rule_tips), "");
        String customAgreementName = "";
        // With a custom name, the slot gets the name followed by one separator character. Example:
        // template "Agree to %sA and B" with name "C" yields "Agree to C", then the separator,
        // then "A and B".
        if (!TextUtils.isEmpty(AgreementConfig.getCustomAgreementName(activity)))
        {
            string = String.format(activity.getResources().getString(ResIds.StringRes
                    .accountsdk_login_rule_tips), AgreementConfig.getCustomAgreementName(activity) + "、");
            customAgreementName = AgreementConfig.getCustomAgreementName(activity);
        }
        // Both titles must appear word for word inside the formatted tip, because setAgreementSpan
        // finds them with lastIndexOf.
        String agreementTitle = activity.getResources().getString(ResIds.StringRes.accountsdk_login_agreement);
        String privacyTitle = activity.getResources().getString(ResIds.StringRes.accountsdk_login_privacy);

        SpannableString spanString = new SpannableString(string);
        // The custom agreement link reuses OPERATOR_CMCC, which onAgreementClick maps to the
        // configured custom agreement URL.
        if (!TextUtils.isEmpty(customAgreementName))
        {
            setAgreementSpan(activity, spanString, string, customAgreementName, OPERATOR_CMCC);
        }
        // Each span is placed independently at the last occurrence of its own title, so a title
        // that also appears earlier in the sentence is linked only at its final position.
        setAgreementSpan(activity, spanString, string, agreementTitle, OPERATOR_AGREEMENT);
        setAgreementSpan(activity, spanString, string, privacyTitle, OPERATOR_PRIVACY);
        return spanString;
    }

    /**
     * Click targets shared by both span builders, but read differently: in setAgreementSpan 1 is
     * the custom agreement, while in setCmccSpan 1 is the service agreement and 2 is the operator
     * contract.
     */
    private static final int OPERATOR_CMCC = 1;
    private static final int OPERATOR_AGREEMENT = 2;
    private static final int OPERATOR_PRIVACY = 3;


    /**
     * linkText must occur in string: if it is absent, lastIndexOf gives -1 and setSpan throws
     * IndexOutOfBoundsException. Example: "Agree to A and B" with linkText "B" gives start 15, end 16.
     */
    public static void setAgreementSpan(final Activity activity, SpannableString spanableInfo, String
            string, String linkText, final int operator)
    {
        int start = string.lastIndexOf(linkText);
        int end = string.lastIndexOf(linkText) + linkText.length();
        // A nonzero configured colour wins; zero means no colour is configured, so the resource
        // colour is used instead.
        spanableInfo.setSpan(
                new ColorClickableSpan(AgreementConfig.getAgreementColor() != 0
                        ? AgreementConfig.getAgreementColor() :
                        activity.getResources().getColor(ResIds.ColorRes.account_color_2C2E30),
                        new ColorClickableSpan.OnSpanClickListener<ColorClickableSpan>()
                        {
                            @Override
                            public void onSpanClick(View widget, ColorClickableSpan span)
                            {
                                // The network is checked when the link is tapped, not when the
                                // span is built.
                                if (NetworkUtils.isNetworkAvailable(activity))
                                {
                                    onAgreementClick(activity, operator);
                                }
                                else
                                {
                                    // runOnUiThread keeps the toast on the main thread; span
                                    // clicks already arrive there, in which case the runnable runs
                                    // at once.
                                    activity.runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            Toast.makeText(activity, activity.getResources()
                                                            .getString(ResIds.StringRes
                                                                    .accountsdk_error_network),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Hides the soft keyboard first, then picks the page by operator. For OPERATOR_CMCC nothing
     * opens when no custom agreement URL is configured, and any operator value other than 1, 2 or
     * 3 does nothing at all.
     */
    public static void onAgreementClick(Activity activity, int operator)
    {
        LoginHelper.hideKeyboard(activity);

        if (operator == OPERATOR_CMCC)
        {
            if (!TextUtils.isEmpty(AgreementConfig.getCustomAgreementUrl()))
            {
                AccountSdkWebViewActivity.startDirect(activity, AgreementConfig.getCustomAgreementUrl());
            }
        }
        else if (operator == OPERATOR_AGREEMENT)
        {
            // Example: the agreement link opens AGREEMENT_URL followed by
            // "?language=<code>&client_id=<id>".
            AccountSdkWebViewActivity.startDirect(activity, AGREEMENT_URL + URL_QUERY_SUFFIX);
        }
        else if (operator == OPERATOR_PRIVACY)
        {
            AccountSdkWebViewActivity.startDirect(activity, PRIVACY_URL + URL_QUERY_SUFFIX);
        }
    }

    public static void setCmccText(Activity activity, TextView textView, String
            operator)
    {
        // Uses the same TextView setup as setAgreementText, but with the operator sentence.
        textView.setText(buildCmccSpan(activity, operator));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
    }

    public static SpannableString buildCmccSpan(Activity activity, String
            operator)
    {
        // operator must be non-null, because equals is called on it. The default rule text and URL
        // are reset on every call, so a previous CTCC build does not carry over into a later
        // default build.
        String ruleText = activity.getResources().getString(ResIds.StringRes
                .accountsdk_login_cmcc_rule);
        currentCmccUrl = CMCC_URL;
        // Only CTCC_OPERATOR switches the rule text and URL; any other value, CDMA_OPERATOR
        // included, keeps the default pair.
        if (operator.equals(LoginHelper.CTCC_OPERATOR))
        {
            ruleText = activity.getResources().getString(ResIds.StringRes
                    .accountsdk_login_ctcc_rule);
            currentCmccUrl = CTCC_URL;
        }
        // The service-agreement title is the same for both operators; only the operator contract
        // title changes.
        String serviceAgreementTitle = activity.getResources().getString(ResIds
                .StringRes.accountsdk_login_meitu_agreement);
        String operatorAgreementTitle = activity.getResources().getString(ResIds
                .StringRes.accountsdk_login_cmcc_agreement);
        if (operator.equals(LoginHelper.CTCC_OPERATOR))
        {
            operatorAgreementTitle = activity.getResources().getString(ResIds
                    .StringRes.accountsdk_login_ctcc_agreement);
        }


        AccountSdkLog.error("getCMCCSpan:" + operator + ruleText + serviceAgreementTitle + operatorAgreementTitle);

        // The service title gets OPERATOR_CMCC and the operator contract gets OPERATOR_AGREEMENT;
        // setCmccSpan's handler reads these values differently from onAgreementClick.
        SpannableString spanString = new SpannableString(ruleText);
        setCmccSpan(activity, spanString, ruleText, serviceAgreementTitle, OPERATOR_CMCC);
        setCmccSpan(activity, spanString, ruleText, operatorAgreementTitle, OPERATOR_AGREEMENT);
        return spanString;
    }

    public static void setCmccSpan(final Activity activity, SpannableString spanableInfo, String
            string, String linkText, final int operator)
    {
        // Same rule as setAgreementSpan: linkText must occur in string, and only its last occurrence
        // is marked.
        final int start = string.lastIndexOf(linkText);
        final int end = string.lastIndexOf(linkText) + linkText.length();
        // A start of -1 in this log means the title is absent from the rule text.
        AccountSdkLog.error("setCMCCSpanString:" + start + " | " + end);

        spanableInfo.setSpan(
                new ColorClickableSpan(AgreementConfig.getAgreementColor() != 0
                        ? AgreementConfig.getAgreementColor() :
                        activity.getResources().getColor(ResIds.ColorRes.account_color_2C2E30),
                        new ColorClickableSpan.OnSpanClickListener<ColorClickableSpan>()
                        {
                            @Override
                            public void onSpanClick(View widget, ColorClickableSpan span)
                            {

                                // Unlike setAgreementSpan, this handler does its routing inline
                                // instead of calling onAgreementClick.
                                if (NetworkUtils.isNetworkAvailable(activity))
                                {
                                    LoginHelper.hideKeyboard(activity);
                                    if (operator == OPERATOR_CMCC)
                                    {
                                        // Opens the service agreement from the client ID and
                                        // SERVICE_AGREEMENT_FRAGMENT, with an empty string as the
                                        // middle path argument.
                                        AccountSdkWebViewActivity.startWithPaths(activity,
                                                AccountSdk.getClientId(), "",
                                                SERVICE_AGREEMENT_FRAGMENT);
                                    }
                                    else if (operator == OPERATOR_AGREEMENT)
                                    {
                                        // Reads currentCmccUrl when the tap happens, so the link
                                        // opens the URL chosen by the most recent buildCmccSpan
                                        // call.
                                        AccountSdkWebViewActivity.startDirect(activity,
                                                currentCmccUrl);
                                    }
                                }
                                else
                                {
                                    activity.runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            Toast.makeText(activity, activity.getResources()
                                                            .getString(ResIds.StringRes
                                                                    .accountsdk_error_network),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

}
