/*
 * A null collection counts as empty, the same as one with no elements.
 */
package commonutil;

import java.util.Collection;

public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
