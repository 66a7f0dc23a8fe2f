package com.renvozo.mtmvcore.application.media;

import java.util.List;

/** A text template as placed on the timeline: its file, start, size, centre, RGB colour (0-1 floats) and sprites. changeType 2 asks for a rebuild. */
public class TextTemplateInfo {
    private String templatePath;
    private long startPos;
    private int width;
    private int height;
    private float centerX;
    private float centerY;
    private float[] textColor;
    private int changeType;
    private List<SpriteInfo> textSprites;
    private List<SpriteInfo> otherSprites;

    public String getTemplatePath() { return templatePath; }
    public long getStartPos() { return startPos; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public float getCenterX() { return centerX; }
    public float getCenterY() { return centerY; }
    public float[] getTextColor() { return textColor; }
    public int getChangeType() { return changeType; }
    public List<SpriteInfo> getTextSprites() { return textSprites; }
    public List<SpriteInfo> getOtherSprites() { return otherSprites; }
}
