package com.renvozo.mtmvcore.application.media;

import java.util.List;

/** One sprite of a text template: its image, size, centre, and for a text line the width of each character. */
public class SpriteInfo {
    private String imagePath;
    private int width;
    private int height;
    private float centerX;
    private float centerY;
    private List<Integer> charWidths;

    public String getImagePath() { return imagePath; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public float getCenterX() { return centerX; }
    public float getCenterY() { return centerY; }
    public List<Integer> getCharWidths() { return charWidths; }
}
