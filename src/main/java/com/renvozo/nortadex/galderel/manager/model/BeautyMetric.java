/*
 * Plain mutable holder of an index, a scale and an offset; the constructor sets only index and
 * scale, so offset stays 0 until setOffset is called.
 */
package com.renvozo.nortadex.galderel.manager.model;

public class BeautyMetric {
    private int index;
    private float scale;
    private float offset;

    public BeautyMetric(int index, float scale) {
        this.index = index;
        this.scale = scale;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }
}
