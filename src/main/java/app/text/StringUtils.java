/*
 * Static text helpers for line-break conversion, hex output, blank and empty checks, a
 * size-spanned string and compact counts.
 */
package app.text;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import java.util.Locale;

public class StringUtils
{
    public static String toCrlf(final String string)
    {
        if (TextUtils.isEmpty(string))
        {
            return string;
        }

        // Each tab, CR or LF becomes CRLF on its own, so "a\r\nb" turns into "a\r\n\r\nb" and tabs
        // become line breaks too.
        return string.replaceAll("[\\t\\n\\r]", "\r\n");
    }

    public static String flattenNewlines(final String str) {
        if (TextUtils.isEmpty(str))
        {
            return str;
        }
        // This matches the following :
        //  \r\n
        //    or
        //  \r - When \r isn't followed by \n
        //    or
        //  \n - When \n isn't preceded by \r
        return str.replaceAll("(?:\r\n|(?:(?!\n)\r(?!\n)|(?<!\r)\n))", " ");
    }

    public static String bytesToHex(byte[] bytes) {
        char[] hexArray = "0123456789ABCDEF".toCharArray();

        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking with 0xFF turns a negative byte into 0-255: -1 becomes 255 and prints as FF,
            // and 10 prints as 0A, high nibble first.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static boolean isBlank(String strValue) {
        if (strValue == null || strValue.length() == 0 ||strValue.trim().length()==0) {
            return true;
        }
        return false;
    }

    /** Null and zero-length text count as empty. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static SpannableString createSizedText(String text, int size, int startIndex, int endIndex){
        SpannableString sizedText = new SpannableString( text );
        // AbsoluteSizeSpan(int) takes pixels; INCLUSIVE_EXCLUSIVE lets text typed at startIndex
        // take the size, and indices outside the text make setSpan throw.
        sizedText.setSpan( new AbsoluteSizeSpan( size ), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE );
        return sizedText;
    }

    public static String formatCount(long nCount){
        // Only counts above 10000 are shortened, by truncation: 123456 gives w=12 and c=123%10=3,
        // so "12.3w"; 120000 gives "12w"; 19999 gives "1.9w"; exactly 10000 prints "10000".
        if (nCount > 10000){
            int w = (int) (nCount / 10000);
            int c = (int)(nCount / 1000) % 10;
            if (c == 0){
                return String.format(Locale.CHINA, "%dw", w);
            } else {
                return String.format(Locale.CHINA, "%d.%dw", w, c);
            }
        } else {
            return String.format(Locale.CHINA, "%d", nCount);
        }
    }
}
