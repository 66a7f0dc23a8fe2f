package json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * 共享的 Gson 实例与常用的序列化方法
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();
    /** 不转义 HTML 字符，链接中的 = 与 & 原样保留 */
    private static final Gson URI_GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static String toJsonPlain(Object o) {
        return GSON.toJson(o);
    }

    public static String toJsonWithUri(Object o) {
        return URI_GSON.toJson(o);
    }

    public static <T> T fromJsonClass(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJsonPlain(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJsonWithUri(String json, Class<T> clazz) {
        return URI_GSON.fromJson(json, clazz);
    }

    /**
     * For generic targets such as lists, where a Class cannot carry the element type; the caller
     * passes e.g. a TypeToken's type.
     */
    public static <T> T fromJsonType(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
