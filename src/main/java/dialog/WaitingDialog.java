package dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The rush-buy queue dialog: while a buy is being placed it shows the activity's wait notice; when
 * the backend asks to wait (or the buy failed) it shows the wait and a retry button.
 */
public class WaitingDialog extends Dialog {

    private final TextView message;
    private final Button retry;

    public WaitingDialog(Context context) {
        super(context);
        setCancelable(true);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        retry = new Button(context);
        retry.setText("\u91cd\u8bd5");
        retry.setVisibility(View.GONE);
        root.addView(message);
        root.addView(retry);
        setContentView(root);
        setWaitInfo(0, null);
    }

    /**
     * @param waitTime seconds to wait before trying again; 0 while the buy is being placed
     * @param notice   the activity's own wait notice, shown when given
     */
    public void setWaitInfo(int waitTime, String notice) {
        if (!TextUtils.isEmpty(notice)) {
            message.setText(notice);
        } else if (waitTime > 0) {
            message.setText("\u6392\u961f\u4e2d\uff0c\u8bf7" + waitTime + "\u79d2\u540e\u91cd\u8bd5");
        } else {
            message.setText("\u6b63\u5728\u62a2\u8d2d\uff0c\u8bf7\u7a0d\u5019\u2026");
        }
    }

    public void setOnRetryClickListener(final View.OnClickListener listener) {
        retry.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        retry.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClick(v);
            }
        });
    }

    public TextView getMessageView() {
        return message;
    }
}
