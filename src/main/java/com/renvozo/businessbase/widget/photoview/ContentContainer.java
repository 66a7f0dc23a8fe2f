/*
 * Lets callers size and position a content view through width, height and x/y offsets, and ask
 * whether it holds an image yet.
 */
package com.renvozo.businessbase.widget.photoview;

public interface ContentContainer {
    void setContentWidth(int w);

    int getContentWidth();

    void setContentHeight(int h);

    int getContentHeight();

    void setContentX(int x);

    int getContentX();

    void setContentY(int y);

    int getWidth();

    int getHeight();

    boolean hasImage();
}
