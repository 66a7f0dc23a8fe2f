/*
 * Gives emptiness and size checks for collections, maps and arrays that take null without
 * throwing. The isNotEmpty forms negate isEmpty, and getSize and sizeOf both delegate to the
 * Collection form of size, so each answer comes from one null check.
 */
package common;

import java.util.Collection;
import java.util.Map;

/**
 * 集合判空与计数，null 视为空
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static <T> boolean isNotEmpty(T[] array) {
        return !isEmpty(array);
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static int size(Map<?, ?> map) {
        return map == null ? 0 : map.size();
    }

    public static <T> int size(T[] array) {
        return array == null ? 0 : array.length;
    }

    public static int getSize(Collection<?> collection) {
        return size(collection);
    }

    public static int sizeOf(Collection<?> collection) {
        return size(collection);
    }

    /**
     * 本页条数达到页大小，即可能还有下一页
     */
    public static boolean isFullPage(Collection<?> collection, int pageSize) {
        // A page of exactly pageSize items counts as full: with pageSize 20, 20 rows give true and
        // 19 give false. A null page has size 0, so it is full only when pageSize is 0 or less.
        return size(collection) >= pageSize;
    }
}
