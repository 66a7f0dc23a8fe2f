package com.renvozo.nortadex.common.emoji;

/**
 * Text length as the input limits count it: an ASCII character counts 1, any other character
 * (Chinese, an emoji) counts 2, so a limit of n Chinese characters is a length of 2n.
 */
public class EmojiUtils {

    public static int countChars(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            length += codePoint < 0x80 ? 1 : 2;
            i += Character.charCount(codePoint);
        }
        return length;
    }

    public static int calculateLength(String text) {
        return countChars(text);
    }

    public static int getTextLength(String text) {
        return countChars(text);
    }
}
