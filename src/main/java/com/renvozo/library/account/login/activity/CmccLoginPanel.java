/*
 * Binds the one-tap operator login view: the constructor finds its widgets, fills in the number,
 * agreement texts and logo for the operator that LoginHelper reports, and wires a checkbox that
 * gates the login button. Only the operators "cmcc" and "ctcc" are handled; for any other value
 * the views keep what the layout gives them. A click with the box ticked shows a loading dialog
 * and starts the matching operator's token request, whose result is handled outside this class.
 */
package com.renvozo.library.account.login.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.library.account.bean.AccountSdkLoginDataBean;

import loginui.AgreementText;
import loginui.CmccLogin;
import loginui.CtccLogin;
import loginui.LoginHelper;

import com.renvozo.nortadex.R;

public class CmccLoginPanel {

    public TextView numberText;
    public Button loginButton;
    public CheckBox confirmCheckBox;
    public TextView ruleText;
    public TextView serviceText;
    public ImageView logoView;

    public AccountSdkLoginDataBean loginData;
    public View rootView;
    public AccountSdkLoginActivity activity;


    public CmccLoginPanel(@NonNull AccountSdkLoginActivity activity, @NonNull View rootView, @NonNull AccountSdkLoginDataBean loginData) {
        this.activity = activity;
        this.rootView = rootView;
        this.loginData = loginData;
        // initViews must run before setListeners, because the click listener is attached to
        // loginButton, which is only looked up in initViews; the reverse order would throw a
        // NullPointerException.
        initViews();
        setListeners();
    }

    private void initViews() {
        numberText = (TextView) rootView.findViewById(R.id.tv_login_cmcc_number);
        loginButton = (Button) rootView.findViewById(R.id.btn_login_cmcc);
        confirmCheckBox = (CheckBox) rootView.findViewById(R.id.rb_login_cmcc_confirm);
        ruleText = (TextView) rootView.findViewById(R.id.tv_login_cmcc_rule);
        serviceText = (TextView) rootView.findViewById(R.id.tv_login_service);
        logoView = (ImageView) rootView.findViewById(R.id.iv_login_service);

        // getOperator is read again in each branch and in the click handler, so each choice
        // follows its value at that moment rather than a stored copy.
        if (LoginHelper.getOperator().equals("cmcc")) {
            numberText.setText(CmccLogin.phone);
            ruleText.setText(activity.getResources().getString(R.string.accountsdk_login_cmcc_rule));
            serviceText.setText(activity.getResources().getString(R.string.accountsdk_login_cmcc_service));
            logoView.setImageResource(R.drawable.accountsdk_login_cmcc_logo);
        } else if (LoginHelper.getOperator().equals("ctcc")) {
            numberText.setText(CtccLogin.phone);
            ruleText.setText(activity.getResources().getString(R.string.accountsdk_login_ctcc_rule));
            serviceText.setText(activity.getResources().getString(R.string.accountsdk_login_ctcc_service));
            logoView.setImageResource(R.drawable.accountsdk_login_ctcc_logo);
        }

        // The button's enabled state follows only later changes of the box; its state before the
        // first change comes from the layout.
        confirmCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                loginButton.setEnabled(isChecked);
            }
        });

        // Runs after the rule text was set above, so it receives the operator-specific text.
        AgreementText.setCmccText(activity, ruleText, LoginHelper.getOperator());
        // Resets the shared quick-login failure counter each time a panel is built.
        LoginHelper.quickLoginFailCount = 0;
    }

    public void setListeners() {

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checked here as well as through setEnabled, so a click while the box is unticked
                // does nothing.
                if (confirmCheckBox.isChecked()) {
                    LoginHelper.showLoadingDialog(activity);
                    if (LoginHelper.getOperator().equals("cmcc")) {
                        // The arguments 1 and null are passed as given; this panel never dismisses
                        // the loading dialog shown above.
                        CmccLogin.getCmccToken(activity, 1, null);
                    } else if (LoginHelper.getOperator().equals("ctcc")) {
                        CtccLogin.getCtccToken(activity, 1, null);
                    }
                }
            }
        });

    }

}
