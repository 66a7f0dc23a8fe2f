/*
 * Lets the user edit a nickname and returns it to the caller. The caller starts it with start(),
 * which passes the current nickname. onCreate fills the field from it. When the top-bar save
 * button is pressed, the trimmed text is checked and the activity finishes, sending back a "data"
 * extra only when the name has changed.
 */
package com.renvozo.nortadex.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.emoji.EmojiUtils;
import com.renvozo.nortadex.common.widget.dialog.DialogUtils;

/**
 * 修改昵称
 */
public class NickEditActivity extends BaseActivity {
    /**
     * Nickname passed in through the "init" extra, or null when the caller had none; later
     * compared with the edited text to decide whether a result is sent.
     */
    private String initText;

    @BindView(R.id.mine_nick_edit)
    EditText mineNickEdit;
    @BindView(R.id.mine_nick_clear_btn)
    ImageView mineNickClearBtn;

    /**
     * Starts the editor for a result under requestCode; a null nick adds no extra, so initText
     * stays null and any valid name counts as a change.
     */
    public static void start(Activity activity, String nick, int requestCode) {
        Intent intent = new Intent(activity, NickEditActivity.class);
        if (null != nick) {
            intent.putExtra("init", nick);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initText = getIntent().getStringExtra("init");
        setContentView(R.layout.mine_nick_edit);
        ButterKnife.bind(this);
        setupViews();
        if (initText != null) {
            mineNickEdit.setText(initText);
            // Puts the cursor after the prefilled text so typing appends to it instead of
            // inserting at the start.
            mineNickEdit.setSelection(mineNickEdit.getText().length());
        }
    }

    private void setupViews() {
        mineNickEdit.requestFocus();
        setTopBarTitle(R.string.mine_nick_edit_activity);
        setTopBarTvRightText(R.string.mine_address_edit_save);
        setTopBarTvRightTextColor(R.color.reddishPink);
        mineNickEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Returns true only for a real Enter key event, consuming it so no new line or IME
            // action follows; IME actions that carry a null event return false and keep their
            // default handling.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //屏蔽回车键的功能
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
    }

    @Override
    public void onTopbarRightTextClick() {
        // Trimming first means a name of only spaces is treated as empty and rejected.
        String text = mineNickEdit.getText().toString().trim();
        if (text.length() <= 0) {
            DialogUtils.showToast(R.string.nick_invalid_hint);
        } else if(EmojiUtils.getTextLength(text)>20){
            Toast.makeText(this,"昵称过长",Toast.LENGTH_SHORT).show();
        } else {
            // An unchanged name sets no result, so the caller gets the default cancelled code and
            // sends no update.
            if (initText == null || !initText.equals(text)) {
                Intent intent = new Intent();
                intent.putExtra("data", text);
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
        }
    }

    @OnClick(R.id.mine_nick_clear_btn)
    public void onClick() {
        mineNickEdit.setText("");
    }
}
