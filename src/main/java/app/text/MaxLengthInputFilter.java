/*
 * Limits input by the length units of TextLengthUtils.getTextLength, with a cap of twice the count
 * given. Input into a full field is rejected with a toast unless suppressed. An insert that only
 * partly fits is cut by TextViewUtils.findTruncateEnd.
 */
package app.text;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.renvozo.apputils.ui.TextLengthUtils;
import com.renvozo.apputils.ui.TextViewUtils;
import com.renvozo.apputils.ui.ToastUtils;

/**
 * 字数限制输入过滤，上限按传入字数的两倍计算
 */
public class MaxLengthInputFilter implements InputFilter {

    private final int maxLength;

    private boolean suppressed = false;

    private String message;

    public MaxLengthInputFilter(int max) {
        this.maxLength = max * 2;
    }

    public MaxLengthInputFilter(int max,String msg) {
        this.maxLength = max * 2;
        this.message = msg;
    }

    /**
     * 屏蔽超出限制时弹出的 toast
     */
    public void suppress() {
        suppressed = true;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int currentLen, destLen, sourceLen, stayLen;
        currentLen = TextLengthUtils.getTextLength(dest.toString());
        destLen = TextLengthUtils.getTextLength(dest.subSequence(dstart, dend).toString());
        sourceLen = TextLengthUtils.getTextLength(source.subSequence(start, end).toString());

        // Room left once the replaced range is removed. With max 5, the cap is 10; text of length
        // 8 with a selected range of 2 leaves 10-(8-2)=4. A 3-unit insert is kept, and a 6-unit
        // insert is cut.
        stayLen = maxLength - (currentLen - destLen);

        if (stayLen <= 0){
            showLimitMessage();
            return "";
        }

        if (stayLen >= sourceLen){
            // Returning null keeps the source unchanged, while the empty string above drops it,
            // following the InputFilter contract.
            return null;
        }

        return TextViewUtils.findTruncateEnd(source, start, end - 1, stayLen);
    }

    private void showLimitMessage() {
        if (suppressed) return;
        if (TextUtils.isEmpty(message)){
            ToastUtils.showBottomToast("输入字数超出限制啦");
        }else {
            ToastUtils.showBottomToast(message);
        }
    }
}
