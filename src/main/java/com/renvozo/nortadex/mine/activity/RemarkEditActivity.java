/*
 * Lets the user edit a remark for either a user or a brand, and returns the edited text to the
 * caller as the activity result. start passes the old remark and a type in the intent, and
 * onCreate reads them, binds the views and calls initViews. initViews picks the hint, title and
 * length limit by type, installs two text watchers and preloads the old remark. The save button in
 * the top bar checks the length again and sets a result only when the text changed.
 */
package com.renvozo.nortadex.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.common.emoji.EmojiUtils;
import com.renvozo.nortadex.common.utils.LimitTextWatcher;
import com.renvozo.nortadex.common.widget.NortadexEditText;
import com.renvozo.nortadex.common.widget.dialog.DialogUtils;

/**
 * 用户/品牌备注的编辑页。
 */
public class RemarkEditActivity extends BaseActivity {

    /**
     * Values for the "type" extra; onCreate falls back to TYPE_USER when the extra is absent, and
     * initViews treats any value other than TYPE_USER as brand.
     */
    public static final int TYPE_BRAND = 1;
    public static final int TYPE_USER = 2;

    private int type;

    @BindView(R.id.mine_intro_edit)
    NortadexEditText mineIntroEdit;

    @BindView(R.id.mine_intro_number_control)
    TextView mNumberWatch;

    /**
     * Overwritten in initViews with 130 or 300 before any watcher reads it.
     */
    private int maxCount = 130;

    private String remark;

    /**
     * requestCode goes to startActivityForResult so the caller can match the returned "data" extra
     * to this request.
     */
    public static void start(Activity context, String remark, int type, int requestCode) {
        Intent intent = new Intent(context, RemarkEditActivity.class);
        // When remark is null the extra is left out and onCreate reads null, which the screen
        // treats as having no previous remark.
        if (null != remark) {
            intent.putExtra("remark", remark);
        }
        intent.putExtra("type", type);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        remark = getIntent().getStringExtra("remark");
        type = getIntent().getIntExtra("type", TYPE_USER);
        setContentView(R.layout.mine_remark_edit);
        ButterKnife.bind(this);
        initViews();
    }


    private void initViews() {
        if (type == TYPE_USER) {
            mineIntroEdit.setHint(R.string.mine_remark_hint_user);
            setTopBarTitle(R.string.mine_remark_edit_user);
            maxCount = 130;
        } else {
            mineIntroEdit.setHint(R.string.mine_remark_hint_brand);
            setTopBarTitle(R.string.mine_remark_edit_brand);
            maxCount = 300;
        }
        setTopBarTvRightText(R.string.mine_address_edit_save);
        setTopBarTvRightTextColor(R.color.reddishPink);

        mineIntroEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The save button is disabled once EmojiUtils.countChars exceeds twice maxCount,
                // for example above 260 for a user remark or above 600 for a brand remark.
                if (EmojiUtils.countChars(s.toString()) > maxCount * 2) {
                    setTopBarTvRightTextEnabled(false);
                } else {
                    setTopBarTvRightTextEnabled(true);
                }
            }
        });

        // Created after the type branch so it receives the final maxCount; the value is passed in
        // once here.
        mineIntroEdit.addTextChangedListener(new LimitTextWatcher(maxCount, mNumberWatch, 10));

        // Set after both watchers are added, so they also run for the preloaded text and update
        // the counter and the save button; the cursor then moves to the end.
        if (null != remark) {
            mineIntroEdit.setText(remark);
            mineIntroEdit.setSelection(mineIntroEdit.getText().length());
        }
    }

    @Override
    public void onTopbarRightTextClick() {
        String str = mineIntroEdit.getText().toString();
        // Same limit as the watcher, checked again at save time; when the text is over the limit a
        // toast is shown and the screen stays open.
        if (EmojiUtils.countChars(str) > maxCount * 2) {
            DialogUtils.showToast("超过字数上限");
        } else {
            // An unchanged remark finishes without setResult, so the caller gets RESULT_CANCELED
            // and no "data" extra; new or changed text, including an empty string, comes back with
            // RESULT_OK.
            if (null == remark || (!remark.equals(str))) {
                Intent intent = new Intent();
                intent.putExtra("data", str);
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }
}
