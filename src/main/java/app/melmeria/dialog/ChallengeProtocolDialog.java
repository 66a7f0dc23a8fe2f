/*
 * Modal dialog showing a challenge protocol text with agree and disagree buttons.
 * createContentView inflates a 300 by 370 dp white card with 5 dp rounded corners, makes the text
 * scrollable and routes both buttons to onClick. A touch outside does not cancel it. The listener
 * is read at click time, so it may be set after showDialog returns.
 */
package app.melmeria.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.nortadex.component.dialog.AnimatedDialog;

import app.device.ScreenUtils;
import app.graphics.DrawableUtils;
import com.renvozo.nortadex.R;

public class ChallengeProtocolDialog extends AnimatedDialog implements View.OnClickListener {
    TextView protocolText;
    TextView agreeButton;
    TextView disagreeButton;
    private ProtocolDialogListener listener;

    public ChallengeProtocolDialog(Context context) {
        super(context);
        this.setCanceledOnTouchOutside(false);
    }

    public static ChallengeProtocolDialog showDialog(Context context) {
        ChallengeProtocolDialog dialog = new ChallengeProtocolDialog(context);
        dialog.show();
        return dialog;
    }

    @Override
    public void prepareContent() {
    }

    @Override
    public View createContentView() {
        View window = LayoutInflater.from(context).inflate(R.layout.lanvavo_plan_detail_challenge_protocol_dialog, null);
        window.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.dpToPx(300.0F), ScreenUtils.dpToPx(370.0F)));
        DrawableUtils.setRoundRectBackground(window, Color.WHITE, ScreenUtils.dpToPx(5.0F));

        protocolText = (TextView) window.findViewById(R.id.tv_plan_detail_challenge_dialog_protocol);
        protocolText.setMovementMethod(ScrollingMovementMethod.getInstance());

        agreeButton = (TextView) window.findViewById(R.id.tv_plan_detail_challenge_dialog_agree);
        agreeButton.setOnClickListener(this);
        disagreeButton = (TextView) window.findViewById(R.id.tv_plan_detail_challenge_dialog_disagree);
        disagreeButton.setOnClickListener(this);
        return window;
    }

    public void setProtocolText(String text) {
        // protocolText is only assigned in createContentView, so this must come after the content
        // view has been created.
        protocolText.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Clicks flagged by ViewUtils.isFastClick are ignored and leave the dialog open.
        if (ViewUtils.isFastClick(v)) {
            return;
        }
        // Without a listener, any click only dismisses.
        if (listener == null) {
            dismiss();
            return;
        }

        // The listener is called before dismiss, so it runs while the dialog is still showing.
        if (R.id.tv_plan_detail_challenge_dialog_agree == v.getId()) {
            listener.onAgree();
        } else if (R.id.tv_plan_detail_challenge_dialog_disagree == v.getId()) {
            listener.onDisagree();
        }
        dismiss();
    }

    public void setListener(ProtocolDialogListener listener) {
        this.listener = listener;
    }

    public interface ProtocolDialogListener {
        void onAgree();

        void onDisagree();
    }
}
