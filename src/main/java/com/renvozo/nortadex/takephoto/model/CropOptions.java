package com.renvozo.nortadex.takephoto.model;

/**
 * How a picture is cropped: to the aspect of width and height, and at most that many pixels.
 */
public class CropOptions {
    private final int width;
    private final int height;

    public CropOptions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
