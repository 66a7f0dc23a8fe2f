package com.renvozo.nortadex.mine.activity;

import android.text.InputFilter;
import android.text.Spanned;

import com.renvozo.nortadex.common.emoji.EmojiUtils;

/**
 * Keeps a text within a number of words, a Chinese character or emoji being one word and an ASCII
 * character half of one. Typed or pasted text that would pass the limit is cut to what fits.
 */
public class InputLengthFilter implements InputFilter {

    private final int maxLength;

    public InputLengthFilter(int maxWords) {
        this.maxLength = maxWords * 2;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());
        int room = maxLength - EmojiUtils.countChars(kept);
        CharSequence added = source.subSequence(start, end);
        if (EmojiUtils.countChars(added.toString()) <= room) {
            return null;
        }
        int cut = 0;
        int used = 0;
        while (cut < added.length()) {
            int codePoint = Character.codePointAt(added, cut);
            int width = codePoint < 0x80 ? 1 : 2;
            if (used + width > room) {
                break;
            }
            used += width;
            cut += Character.charCount(codePoint);
        }
        return added.subSequence(0, cut);
    }
}
