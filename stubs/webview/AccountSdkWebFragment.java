package webview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvozo.account.sdk.activity.AccountSdkExtra;
import com.renvozo.account.sdk.util.AccountSdkDefaults;

import org.greenrobot.eventbus.EventBus;

import event.SdkLoginSuccessEvent;

/**
 * Stand-in for the account SDK's sign-in web page (the SDK and its pages are not available here):
 * a plain form taking the account's access token. Signing in stores the token in the SDK's
 * defaults and posts SdkLoginSuccessEvent with the hosting page, as the SDK does on success.
 */
public class AccountSdkWebFragment extends Fragment {

    public static final String FRAGMENT_TAG = "AccountSdkWebFragment";

    private static final String ARG_EXTRA = "extra";

    private EditText tokenField;

    public static AccountSdkWebFragment newInstance(AccountSdkExtra extra) {
        AccountSdkWebFragment fragment = new AccountSdkWebFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_EXTRA, extra);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout form = new LinearLayout(inflater.getContext());
        form.setOrientation(LinearLayout.VERTICAL);
        tokenField = new EditText(inflater.getContext());
        tokenField.setHint("access token");
        tokenField.setSingleLine(true);
        Button signIn = new Button(inflater.getContext());
        signIn.setText("登录");
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn(tokenField.getText().toString().trim());
            }
        });
        form.addView(tokenField);
        form.addView(signIn);
        return form;
    }

    private void signIn(String token) {
        if (TextUtils.isEmpty(token) || getActivity() == null) {
            return;
        }
        AccountSdkDefaults.setAccessToken(token);
        EventBus.getDefault().post(new SdkLoginSuccessEvent(getActivity()));
    }

    /** The form has no history of its own: back leaves the page. */
    public boolean handleBackPressed() {
        return false;
    }

    /** Nothing is loaded from the network, so there is nothing to reload. */
    public void reload() {
    }
}
