/*
 * A one-screen input bar started for a result: the send view and an outside area share one click
 * handler. An outside tap just finishes, leaving Android's default canceled result. A send with
 * trimmed, non-empty text returns RESULT_OK with the text and the signed-in user's nick under
 * EXTRA_CONTENT and EXTRA_NICK.
 */
package com.renvozo.nortadex.galderel.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.core.bean.user.UserInfoVO;

import app.user.AccountManager;

/**
 * The input bar for a reply under a plan's post, over the page that asked for it: sending returns
 * the text and the signed-in user's nick ("content", "nick") to that page, with its request code.
 */
public class CommitTransparentActivity extends Activity implements View.OnClickListener {

    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_NICK = "nick";

    private EditText input;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CommitTransparentActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lanvavo_commit_transparent_activity);
        input = (EditText) findViewById(R.id.et_commit_input);
        findViewById(R.id.tv_commit_send).setOnClickListener(this);
        findViewById(R.id.v_commit_outside).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.v_commit_outside) {
            finish();
            return;
        }
        String content = input.getText().toString().trim();
        // Blank or whitespace-only text is refused with a toast, and the bar stays open.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showBottomToast(getString(R.string.lanvavo_commit_empty));
            return;
        }
        UserInfoVO user = AccountManager.getInstance().getUserInfo();
        Intent data = new Intent();
        data.putExtra(EXTRA_CONTENT, content);
        // With no signed-in user the nick extra is put as null, so the receiver must handle a
        // missing nick.
        data.putExtra(EXTRA_NICK, user != null ? user.getUserNick() : null);
        setResult(RESULT_OK, data);
        finish();
    }
}
