package com.renvozo.nortadex.component.list.indexList;

/**
 * An entry of an {@link IndexedAdapter}: it is filed under the first letter of the text it is
 * indexed by (A-Z, anything else under "#").
 */
public interface IndexableItem {

    String getFieldIndexBy();

    /** Entries that keep their index text may take it back here; most need not. */
    default void setFieldIndexBy(String indexByField) {
    }

    default void setFieldPinyinIndexBy(String pinyin) {
    }
}
