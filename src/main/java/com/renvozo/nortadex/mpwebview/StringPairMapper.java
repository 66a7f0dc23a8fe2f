/*
 * Maps a key and a value into one combined string.
 */
package com.renvozo.nortadex.mpwebview;

public interface StringPairMapper {
    String combine(String key, String value);
}
