/*
 * Shows the reward amount and the bound WeChat account, takes a withdrawal amount typed by the
 * user and sends it through WithdrawPresenter, which reports back via the WithdrawCallback methods
 * this class implements. An input filter allows one decimal separator and at most two decimals,
 * and a text watcher strips leading zeros into inputAmount and toggles whether confirm is
 * clickable. Confirm checks inputAmount against the reward amount before calling the presenter;
 * success posts a BooleanHolder on EventBus and closes the dialog a second later, while failure
 * makes confirm clickable again. Dismissing removes the watcher and cancels presenter work.
 */
package melmeria.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.ScreenUtils;
import app.graphics.ColorUtils;
import app.graphics.DrawableUtils;
import app.presenter.WithdrawPresenter;
import resources.AppResources;
import app.reward.BooleanHolder;
import app.thread.ThreadUtils;

import melmeria.callback.WithdrawCallback;

import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanRewardVO;
import com.renvozo.nortadex.component.dialog.AnimatedDialog;
import com.renvozo.nortadex.core.http.error.RetrofitException;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class WithdrawDialog extends AnimatedDialog implements View.OnClickListener, WithdrawCallback {

    private TextView cancelBtn;

    private TextView confirmBtn;

    private ImageView closeBtn;

    private ImageView clearBtn;

    private EditText inputEdit;

    private TextView amountText;

    private TextView currencyText;

    private TextView accountTitleText;

    private TextView accountNameText;

    private TextView accountTipText;

    private CircleImageView accountPicView;

    private PlanRewardVO reward;

    private WithdrawPresenter presenter;

    /**
     * Input after extra leading zeros are stripped; null until the user first types.
     */
    private String inputAmount;

    public static WithdrawDialog show(Context context, PlanRewardVO reward) {
        WithdrawDialog dialog = new WithdrawDialog(context, reward);
        dialog.show();
        return dialog;
    }

    private WithdrawDialog(Context context, PlanRewardVO reward) {
        super(context);
        this.reward = reward;
        // The presenter reports to this dialog through WithdrawCallback; creating it here lets
        // dismiss cancel its work even when no withdrawal was sent.
        this.presenter = new WithdrawPresenter();
        this.presenter.setCallback(this);
    }

    @Override
    public View createContentView() {
        return LayoutInflater.from(context)
                .inflate(AppResources.LayoutRes.plan_detail_reward_layout, null);
    }

    @Override
    public void prepareContent() {
        getContentView().getLayoutParams().width = ScreenUtils.dpToPx(330.0F);
        getContentView().requestLayout();

        cancelBtn = (TextView) findViewById(AppResources.IdRes.cancelFB);
        confirmBtn = (TextView) findViewById(AppResources.IdRes.confirmFB);
        closeBtn = (ImageView) findViewById(AppResources.IdRes.closeBtn);
        inputEdit = (EditText) findViewById(AppResources.IdRes.etInput);
        clearBtn = (ImageView) findViewById(AppResources.IdRes.ivClear);
        amountText = (TextView) findViewById(AppResources.IdRes.tvAmount);
        accountTipText = (TextView) findViewById(AppResources.IdRes.tvAccountTip);
        currencyText = (TextView) findViewById(AppResources.IdRes.tvFlag);
        accountPicView = (CircleImageView) findViewById(AppResources.IdRes.ivAccountPic);
        accountNameText = (TextView) findViewById(AppResources.IdRes.tvAccountName);
        accountTitleText = (TextView) findViewById(AppResources.IdRes.tvAccountTitle);

        int radius = ScreenUtils.dpToPx(4.0F);
        DrawableUtils.setRoundRectBackground(cancelBtn, ColorUtils.getColor(AppResources.Color2.color_888888), radius);
        DrawableUtils.setRoundRectBackground(confirmBtn, ColorUtils.getColor(AppResources.Color2.warmPink), radius);

        if (reward != null) {
            String currency;
            // An empty or null currency type falls back to "¥", used for both the amount line and
            // the input prefix; e.g. an empty type and amount "20" show "¥20".
            if(TextUtils.isEmpty(reward.getCurrencyType())) {
                currency = "¥";
            }else {
                currency = reward.getCurrencyType();
            }
            amountText.setText(currency + reward.getAmount());
            currencyText.setText(currency);

            PlanRewardVO.WechatVO wechat = reward.getWechat();
            // The account title shows only with a WeChat account; a missing nickname hides just
            // the name, and a missing picture uses the default user icon.
            accountTitleText.setVisibility(View.VISIBLE);
            if (wechat != null) {
                if (TextUtils.isEmpty(wechat.getUserWechatNick())) {
                    accountNameText.setVisibility(View.GONE);
                } else {
                    accountNameText.setVisibility(View.VISIBLE);
                    accountNameText.setText(wechat.getUserWechatNick());
                }
                if (TextUtils.isEmpty(wechat.getUserWechatPic())) {
                    accountPicView.setImageResource(AppResources.DrawableRes.lanvavo_plan_default_user_icon);
                } else {
                    ImageLoader.loadPlain(accountPicView, wechat.getUserWechatPic());
                }
            } else {
                accountTitleText.setVisibility(View.GONE);
            }
        }

        closeBtn.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        // Confirm is enabled here, but whether taps count is driven by setClickable in the watcher
        // and in the withdrawal callbacks.
        confirmBtn.setEnabled(true);
        inputEdit.addTextChangedListener(inputWatcher);
        clearBtn.setVisibility(View.GONE);
        // 限制只能有一个小数点，且小数点后最多两位
        inputEdit.setFilters(new InputFilter[]{new InputFilter() {
            private static final int DECIMAL_DIGITS = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Looks for an existing '.' or ',' in the current text dest, not in the typed
                // source; with none, any input passes.
                int dotPos = -1;
                int len = dest.length();
                for (int i = 0; i < len; i++) {
                    char c = dest.charAt(i);
                    if (c == '.' || c == ',') {
                        dotPos = i;
                        break;
                    }
                }
                if (dotPos >= 0) {
                    // 已有小数点时不再接受小数点
                    if(source.equals(".") || source.equals(",")){
                        return "";
                    }

                    // Edits that end at or before the separator change the integer part and are
                    // never limited.
                    if (dend <= dotPos) {
                        return null;
                    }
                    // len - dotPos - 1 digits already follow the separator; with "3.45" dotPos is
                    // 1 and len 4, so 3 > 2 rejects a third decimal, while "3.4" gives 2 and still
                    // accepts one.
                    if (len - dotPos > DECIMAL_DIGITS) {
                        return "";
                    }
                }
                return null;
            }
        }});
    }

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null) {
                return;
            }
            // Stripping may call setText, which re-enters this watcher; the nested call finds no
            // extra leading zero and leaves the text unchanged.
            inputAmount = stripLeadingZeros(s);
            // Empty text, for example after the clear button, makes confirm unclickable; any other
            // text, even ".", makes it clickable and leaves the range check to isAmountValid.
            if(TextUtils.isEmpty(inputAmount)) {
                confirmBtn.setClickable(false);
            }else {
                confirmBtn.setClickable(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Drops leading '0' characters and writes the shortened text back, e.g. "007" becomes "7" and
     * "00" becomes "0"; a zero that is last or stands before the '.' stays, so "0.5" is kept.
     */
    private String stripLeadingZeros(CharSequence s) {
        int i = 0;
        int l = s.length();
        for (; i < l; i++) {
            char c = s.charAt(i);
            if (c != '0' || i + 1 == l || s.charAt(i + 1) == '.') {
                break;
            }
        }
        if (i > 0) {
            String input = s.subSequence(i, l).toString().trim();
            inputEdit.setText(input);
            // setText puts the cursor first; the next key goes after the digits kept
            inputEdit.setSelection(input.length());
            return input;
        } else {
            return s.toString();
        }
    }

    /**
     * Parses both the input and the reward amount as doubles and accepts input up to and including
     * the reward; "12.50" against "12.5" passes, "13" fails. Text that does not parse, such as
     * ".", or a missing amount throws, is logged and counts as invalid.
     */
    private boolean isAmountValid(String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }
        try {
            if (Double.parseDouble(input) <= Double.parseDouble(reward.getAmount())) {
                return true;
            }
        } catch (Exception e) {
            Debug.printStackTrace(e);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Taps that ViewUtils.isRepeatClick reports as repeats are dropped before any branch runs.
        if(ViewUtils.isRepeatClick(v)) {
            return;
        }

        if (v == cancelBtn || v == closeBtn) {
            this.dismiss();
        } else if (v == confirmBtn) {
            if (reward == null) {
                return;
            }
            if (!isAmountValid(inputAmount)) {
                // The limit shown is the reward amount; the dialog stays open for a new entry.
                ToastUtils.showBottomToast("最大提现金额：¥" + reward.getAmount());
                return;
            }
            // Stays unclickable until onError restores it, so only one request is sent at a time;
            // on success it stays unclickable until the delayed dismiss.
            confirmBtn.setClickable(false);
            presenter.withdraw(inputAmount);
        } else if(v == clearBtn) {
            // Setting empty text runs the watcher, which sets inputAmount to "" and makes confirm
            // unclickable.
            inputEdit.setText("");
        }
    }

    @Override
    public void dismiss() {
        // Removing the watcher stops later text changes from toggling confirm, and cancelAll stops
        // the presenter's pending work for the closed dialog.
        super.dismiss();
        inputEdit.removeTextChangedListener(inputWatcher);
        if(presenter != null) {
            presenter.cancelAll();
        }
    }

    @Override
    public void onWithdrawResult(boolean successful) {
        // A false result is handled like a request error: confirm becomes clickable again and the
        // failure toast shows.
        if (!successful) {
            onError(null);
            return;
        }
        // Subscribers to BooleanHolder learn that a withdrawal was accepted; the dialog then
        // closes 1000 ms later rather than at once, with the success toast already showing.
        BooleanHolder holder = new BooleanHolder(true);
        EventBus.getDefault().post(holder);
        ToastUtils.showBottomToast("提现已受理，预计5个工作日到账");
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                WithdrawDialog.this.dismiss();
            }
        }, 1000L);
    }

    @Override
    public void onError(RetrofitException exception) {
        // confirmBtn is null until prepareContent runs, so an error before that only shows the
        // toast.
        if (confirmBtn != null) {
            confirmBtn.setClickable(true);
        }
        ToastUtils.showBottomToast("提现失败");
    }
}
