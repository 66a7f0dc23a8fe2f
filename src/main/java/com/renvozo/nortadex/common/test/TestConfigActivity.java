/*
 * Lets a debug build pick the API base URL. onCreate binds the views and installs a radio-group
 * listener that stores the chosen URL in TestUtil and shows a toast. It then shows the stored
 * default and checks the button that matches ApiEnvironment's current state. Because the listener
 * is set before that first check, opening the screen fires it once, storing the current choice
 * again and showing the toast.
 */
package com.renvozo.nortadex.common.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.app.AppConfig;
import com.renvozo.apputils.test.TestUtil;
import com.renvozo.nortadex.data.http.ApiEnvironment;

/**
 * Debug screen for switching the API environment. The choice goes to TestUtil and, per the
 * toast, applies after an app restart.
 */
public class TestConfigActivity extends BaseActivity {
    @BindView(R.id.tv_test_env_default)
    TextView tvTestEnvDefault;

    @BindView(R.id.rg_test_env)
    RadioGroup rgTestEnv;

    @BindView(R.id.rb_evn_pre)
    RadioButton rbEvnPre;

    @BindView(R.id.rb_evn_beta)
    RadioButton rbEvnBeta;

    @BindView(R.id.rb_evn_online)
    RadioButton rbEvnOnline;

    @BindView(R.id.rb_evn_test)
    RadioButton rbEvnTest;
    /**
     * Default environment shown in the header text; it is set only by initCurrentEnv.
     */
    String currentEnv;


    public static void startActivity2(Context context){
        // Outside debug builds the call is a no-op, so the screen cannot be opened there.
        if (AppConfig.DEBUG) {
            context.startActivity(new Intent(context, TestConfigActivity.class));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_config_activity);
        ButterKnife.bind(this);
        // The listener must be installed before initCurrentEnv calls check(); otherwise the
        // initial selection would not pass through it.
        setupEnvSwitch();
        initCurrentEnv();
    }

    private void setupEnvSwitch(){
        setTopBarTitle("测试配置");
        rgTestEnv.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId){
                // Each case maps one radio button to a fixed base URL. For any other id, env stays
                // empty and is still passed to setSelectedEnv.
                String env = "";
                switch (checkedId) {
                    case R.id.rb_evn_test: { // 测试
                        env = "http://172.16.28.3";
                    }
                    break;
                    case R.id.rb_evn_pre: { // 预发布
                        env = "http://pre-api.test.example";
                    }
                    break;
                    case R.id.rb_evn_beta: { // 公测
                        env = "http://beta-api.test.example";
                    }
                    break;
                    case R.id.rb_evn_online: { // 生产
                        env = "https://api.example";
                    }
                    break;
                }
                TestUtil.setSelectedEnv(env);
                Toast.makeText(group.getContext(), "切换到 :" + env + ", 请app重启后生效", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initCurrentEnv(){
        String env = TestUtil.getDefaultEvn();
        // With no stored default yet, ApiEnvironment.defaultEnv is used and written back, so later
        // visits read it from TestUtil.
        if (TextUtils.isEmpty(env)) {
            env = ApiEnvironment.defaultEnv;
            TestUtil.setDefaultEvn(env);
        }
        currentEnv = env;
        tvTestEnvDefault.setText("Default环境:" + currentEnv);
        // Online is tested first, then beta. Otherwise pre and test are each checked, so if both
        // hold, test is checked last and wins; if none holds, no button is checked.
        if (ApiEnvironment.isOnline()) {
            rgTestEnv.check(R.id.rb_evn_online);
        } else if (ApiEnvironment.isBeta()) {
            rgTestEnv.check(R.id.rb_evn_beta);
        } else {
            if (ApiEnvironment.isPre()) {
                rgTestEnv.check(R.id.rb_evn_pre);
            }
            if (ApiEnvironment.isTest()) {
                rgTestEnv.check(R.id.rb_evn_test);
            }
        }
    }

}
