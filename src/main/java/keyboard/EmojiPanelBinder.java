package keyboard;

import android.view.View;
import android.widget.EditText;

/**
 * The switch between the keyboard and the emoji panel under an input: a tap on the switch opens
 * the panel in the keyboard's place, another tap brings the keyboard back. The listener is told
 * whether the panel now shows.
 */
public class EmojiPanelBinder {

    public interface OnEmojiPanelListener {
        void onSwitch(boolean show);
    }

    public static void bind(final View panel, View switchView, final EditText input, final OnEmojiPanelListener listener) {
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean show = panel.getVisibility() != View.VISIBLE;
                if (show) {
                    KeyboardUtils.hideKeyboard(input);
                    panel.setVisibility(View.VISIBLE);
                } else {
                    panel.setVisibility(View.GONE);
                    input.requestFocus();
                    KeyboardUtils.showKeyboard(input);
                }
                if (listener != null) {
                    listener.onSwitch(show);
                }
            }
        });
    }
}
