package com.renvozo.apputils.ui;

/**
 * Text length as the input limits count it: a letter, digit or other ASCII character is 1, any
 * other character (Chinese, emoji, ...) is 2, so a limit of n words is 2n.
 */
public class TextLengthUtils {

    public static int getTextLength(String text) {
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
}
