package com.renvozo.nortadex.common.emoji;

import com.renvozo.apputils.ui.TextLengthUtils;

/**
 * Text length as the input limits count it (TextLengthUtils': an ASCII character counts 1, any other 2).
 */
public class EmojiUtils {

    public static int countChars(String text) {
        return TextLengthUtils.getTextLength(text);
    }

    public static int calculateLength(String text) {
        return countChars(text);
    }

    public static int getTextLength(String text) {
        return countChars(text);
    }
}
