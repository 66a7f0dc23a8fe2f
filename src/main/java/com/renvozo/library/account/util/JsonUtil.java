/*
 * Wraps one shared Gson instance to serialize objects and to parse JSON into a class, into a Type,
 * or into an ArrayList of a given element class.
 */
package com.renvozo.library.account.util;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

@SuppressWarnings("unchecked")
public final class JsonUtil {

    private static Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T fromJson(String json, Type type) {
        return (T) GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> tClass) {
        return GSON.fromJson(json, tClass);
    }
    
    public static <T> ArrayList<T> fromJsonList(String json, Class<T> tClass) {
        // Builds the runtime type ArrayList<tClass>, so Gson creates elements of tClass rather
        // than generic maps.
        ParameterizedType listType = $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, tClass);
        return (ArrayList<T>) GSON.fromJson(json, listType);
    }
}
