/*
 * A debug screen for typing a URL and opening it in WebviewActivity. ButterKnife binds the button
 * and the input field and routes button clicks to onClick.
 */
package com.renvozo.nortadex.common.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.webview.WebviewActivity;
import com.renvozo.nortadex.common.widget.dialog.DialogUtils;

public class WebviewDebugActivity extends BaseActivity {
    @BindView(R.id.btn_webview_open_url) Button mBtn;
    @BindView(R.id.tv_url_input) EditText tvUrlInput;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_developer_webview);
        // Binding has to come after setContentView, because the views are looked up in the layout
        // it inflates.
        ButterKnife.bind(this);
        setTopBarTitle("Webview 调试");
    }

    @OnClick(R.id.btn_webview_open_url) public void onClick() {
        // An empty field shows a message dialog instead of navigating. Whitespace-only input
        // passes this length check and is passed on as is.
        if (tvUrlInput.getText().length() <= 0) {
            DialogUtils.showMessage("url 不能为空");
        } else {
            WebviewActivity.startWithUrl(this, tvUrlInput.getText().toString());
        }
    }
}
