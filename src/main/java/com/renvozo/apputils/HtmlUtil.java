/*
 * Builds small HTML fragments as strings and fetches the body of a URL as text. colorText and
 * sizedColorText wrap text in a font tag, and the two tag methods return fixed line breaks.
 * fetchUrlContent performs a blocking GET and decodes the whole body as UTF-8. The methods share
 * no state.
 */
package com.renvozo.apputils;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Html text operation util
 */
public class HtmlUtil {

    /**
     * 为一段文本设置颜色
     *
     * @param color "#f2f2f2"
     */
    public static String colorText(String color, String text) {
        if (text == null)
            return "";
        // color and text are inserted as given, so colorText("#f2f2f2", "Hi") yields <font
        // color='#f2f2f2'>Hi</font>; a null text gives "", while a null color is printed as the
        // word null.
        return String.format("<font color='%s'>%s</font>", color, text);
    }

    public static String sizedColorText(String color, String size, String text) {
        if (text == null)
            return "";
        return String.format("<font color='%s' size='%s'>%s</font>", color, size, text);
    }

    /**
     * 换行
     */
    public static String newLineTag() {
        return "<br>";
    }

    /**
     * 双倍换行
     */
    public static String doubleNewLineTag() {
        return "<br><br>";
    }

    /**
     * 获取url资源，阻塞调用
     *
     * @return 内容
     */
    @WorkerThread
    public static String fetchUrlContent(String urlStr) {
        if (TextUtils.isEmpty(urlStr))
            return "";
        URL url = null;
        InputStream inStream = null;
        ByteArrayOutputStream outStream = null;
        try {
            url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // Each timeout is 5000 ms, so a stalled connect or a stalled read fails after about
            // five seconds and ends in the catch.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            inStream = conn.getInputStream();
            outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // The body is copied in 1 KB chunks until read returns -1, so the whole response is
            // held in memory before decoding.
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            byte[] data = outStream.toByteArray();
            // The bytes are decoded as UTF-8 whatever charset the server declares.
            return new String(data, "utf-8");
        } catch (Exception e) {
            Debug.c(e);
            return "";
        } finally {
            // Close errors are passed to Debug.c and do not replace the value already being
            // returned.
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    Debug.c(e);
                }
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    Debug.c(e);
                }
            }
        }
    }
}
