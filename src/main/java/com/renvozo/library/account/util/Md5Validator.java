/*
 * Checks a file against a signed MD5. It hashes the file to lowercase hex and takes the md5 value
 * from the URL's query. It then Base64-decodes that value, decrypts it with an RSA public key read
 * from an asset, and compares the resulting text with the hash. Every failure, from a missing file
 * to an unreadable key, yields false. The Cipher is built once and kept in a static field that all
 * callers share.
 */
package com.renvozo.library.account.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 检查文件MD5是否正确
 */

@SuppressWarnings({"WeakerAccess", "unused"})
public class Md5Validator {
    //从assets中获取公钥进行验证
    private static final String PUBLIC_KEY_ASSET = "rsa_public_key.pem";
    private static final String TAG = "i";
    // Created on the first verifySignature call and reused after that; it stays null when loading
    // the key fails, so the next call tries again.
    private static Cipher cipher;

    /**
     * 校验文件
     */
    public static boolean verifyFile(Context context, File file, String signUrl) {
        // file must be non-null.
        if (!file.exists()) {
            return false;
        }
        String md5 = computeFileMd5(file);
        if (TextUtils.isEmpty(md5)) {
            return false;
        }

        String sign = parseMd5Param(signUrl);
        if (TextUtils.isEmpty(sign)) {
            return false;
        }
        return verifySignature(context, md5, sign);
    }

    /**
     * 校验签名
     */
    public static boolean verifySignature(Context context, String md5, String sign) {
        try {
            if (cipher == null) {
                cipher = loadPublicKeyCipher(context);
            }
            byte[] signBytes = Base64.decode(sign, Base64.DEFAULT);
            // With a null cipher this throws, and the catch below returns false.
            byte[] decryptBytes = cipher.doFinal(signBytes);
            AccountSdkLog.debug(TAG + ": decryptBytes=" + new String(decryptBytes) + ",md5=" + md5);
            // Compared case-sensitively with the lowercase hex digest, so the signed text has to
            // be lowercase hex.
            if (TextUtils.equals(md5, new String(decryptBytes))) {
                return true;
            }
        } catch (Exception e) {
            AccountSdkLog.debug(TAG + "validate failed");
            return false;
        }
        return false;
    }

    /**
     * 解析参数中的md5参数
     */
    private static String parseMd5Param(String url) {
        // Only the text after the first "?" is read, and the first "md5" pair with a value wins:
        // "x?a=1&md5=abc" gives "abc". A URL with no "?" gives null.
        String[] filter = url.split("[?]");
        if (filter.length < 2) {
            return null;
        }
        String[] change = filter[1].split("&");
        for (String aChange : change) {
            String[] key = aChange.split("=");
            // Skips pairs with no "=" or with an empty value, such as "md5=".
            if (key.length < 2) {
                continue;
            }
            String param = key[0];
            String split = key[1];
            if (param.equals("md5")) {
                return split;
            }
        }
        return null;
    }

    /**
     * 初始化Cipher方法
     */
    private static Cipher loadPublicKeyCipher(Context context) {
        try (InputStream inputStream = context.getAssets().open(PUBLIC_KEY_ASSET);
             BufferedReader br = new BufferedReader(new InputStreamReader(inputStream))) {
            String readLine = null;
            StringBuilder sb = new StringBuilder();
            while ((readLine = br.readLine()) != null) {
                // Drops PEM header and footer lines, which start with '-'; an empty line makes
                // charAt(0) throw, and the catch turns that into a null cipher.
                if (readLine.charAt(0) == '-') {
                    continue;
                } else {
                    sb.append(readLine);
                    sb.append('\r');
                }
            }
            byte[] buffer = Base64.decode(sb.toString(), Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // The decoded bytes are read as an X.509 SubjectPublicKeyInfo, so the asset must hold
            // that form of RSA public key.
            PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(buffer));
            Cipher instance = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            instance.init(Cipher.DECRYPT_MODE, publicKey);
            return instance;
        } catch (Exception e) {
            AccountSdkLog.debug(TAG + "get public key failed");
            return null;
        }
    }

    /**
     * 把字符转换成16进制字符
     */
    public static char[] HEX_CHARS = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'};

    /**
     * 计算文件的MD5
     */
    public static String computeFileMd5(File file) {
        // Directories and missing paths give null.
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream inputStream = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Maps the whole file read-only into memory rather than reading it in chunks.
            MappedByteBuffer byteBuffer = inputStream.getChannel().map(
                    FileChannel.MapMode.READ_ONLY, 0, file.length());
            digest.update(byteBuffer);

            byte[] resultByte = digest.digest();
            byte[] md = digest.digest();
            int len = md.length;
            StringBuffer buf = new StringBuffer(len * 2);

            // 把密文转换成十六进制的字符串形式
            for (int i = 0; i < len; i++) {
                // Each digest byte becomes two hex characters, high nibble first: byte 0x3A gives
                // "3a".
                char c0 = HEX_CHARS[(resultByte[i] & 0xf0) >> 4];// 取字节中高4位的数字转换
                char c1 = HEX_CHARS[resultByte[i] & 0x0f];// 取字节中低4位的数字转换
                buf.append(c0);
                buf.append(c1);
            }
            return buf.toString();
        } catch (Exception e) {
            // Any I/O, mapping or digest error gives null, which verifyFile treats as a failure.
            return null;
        }
    }
}
