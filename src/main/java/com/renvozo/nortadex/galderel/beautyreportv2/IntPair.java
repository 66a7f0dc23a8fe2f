/*
 * Plain mutable holder for two int values with public fields.
 */
package com.renvozo.nortadex.galderel.beautyreportv2;

public class IntPair {
    public int first;
    public int second;
}
