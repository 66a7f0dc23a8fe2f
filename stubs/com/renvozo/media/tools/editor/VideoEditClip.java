package com.renvozo.media.tools.editor;

/**
 * Stand-in for the maker's native video editor's clip (not served): the part of the opened video to cut (a
 * rectangle and start/end seconds) and the file to write it to at an output size.
 */
public class VideoEditClip {

    int x;
    int y;
    int width;
    int height;
    double start;
    double end;
    String outputPath;
    int outputWidth;
    int outputHeight;

    public void setRegion(int x, int y, int width, int height, double start, double end) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.start = start;
        this.end = end;
    }

    public void setOutput(String path, int width, int height) {
        this.outputPath = path;
        this.outputWidth = width;
        this.outputHeight = height;
    }
}
