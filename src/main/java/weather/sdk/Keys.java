package weather.sdk;

/**
 * init passes SECONDARY_KEY as the first AesDecryptor argument and PRIMARY_KEY as the second.
 */
public final class Keys {
    // 占位值，需替换为实际密钥
    public static final byte[] PRIMARY_KEY = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    // 占位值，需替换为实际密钥
    public static final byte[] SECONDARY_KEY = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
}
