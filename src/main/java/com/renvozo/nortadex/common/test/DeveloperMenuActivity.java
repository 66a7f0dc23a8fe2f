/*
 * Developer menu screen whose two cards open the server-configuration screen and the WebView debug
 * screen.
 */
package com.renvozo.nortadex.common.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;

public class DeveloperMenuActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_developer_menu);
        // Binding must follow setContentView, because ButterKnife finds the click targets in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick(
            {R.id.cv_mine_server_config, R.id.cv_mine_webview_debug})
    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.cv_mine_server_config: {
                // startActivity2 opens the screen only when AppConfig.DEBUG is set; in other
                // builds this tap does nothing.
                TestConfigActivity.startActivity2(this);
            }
            break;

            case R.id.cv_mine_webview_debug: {
                startActivity(WebviewDebugActivity.class);
            }
            break;
        }
    }

}
