/*
 * Maps server error-code strings to user-facing Chinese messages. The map is filled once in the
 * static block. Callers can check a code with containsErrorCode before fetching its text with
 * getMessage. The nested classes hold the code constants that serve as keys.
 */
package com.renvozo.nortadex.core.http.error;

import java.util.HashMap;
import java.util.Map;

public class ErrorMessages{

    //以code为key,
    private static Map<String, String> ERROR_MESSAGES = new HashMap<>(16);

    static
    {
        ERROR_MESSAGES.put(CommonErrorCodes.LOAD_FAILURE, "数据加载失败，请重试");
        ERROR_MESSAGES.put(CommonErrorCodes.NETWORK_UNAVAILABLE, "网络有问题哦，请重试");
        ERROR_MESSAGES.put(UserErrorCodes.ACCOUNT_TOKEN_EXPIRE, "账号token过期 请重新登录");
        ERROR_MESSAGES.put(UserErrorCodes.INVENTORY_SHORTAGE, "库存不足 导致下单失败");
        ERROR_MESSAGES.put(UserErrorCodes.BLACK_LIST, "黑名单");
    }

    public static boolean containsErrorCode(String errorCode){
        return ERROR_MESSAGES.containsKey(errorCode);
    }

    public static String getMessage(String errorCode){
        return ERROR_MESSAGES.get(errorCode);
    }

    public static class UserErrorCodes {
        public static final String ACCOUNT_TOKEN_EXPIRE = "ACCOUNT_TOKEN_EXPIRE";
        public static final String ACCESS_TOKEN_ERROR = "ACCESS_TOKEN_ERROR";
        public static final String NEED_LOGIN = "NEED_LOGIN";
        public static final String INVENTORY_SHORTAGE = "INVENTORY_SHORTAGE";
        public static final String BLACK_LIST = "BLACK_LIST";
    }

    public static class CommonErrorCodes {
        public static final String NETWORK_UNAVAILABLE = "NETWORK_UNAVAIABLE";
        public static final String LOAD_FAILURE = "LOAD_FAILRE";
    }
}
