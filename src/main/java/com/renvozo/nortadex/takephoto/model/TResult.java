/*
 * Holds the pictures of one take; of builds a result with a single image, as used by the photo
 * page.
 */
package com.renvozo.nortadex.takephoto.model;

import java.util.ArrayList;

/**
 * The pictures one take or pick produced.
 */
public class TResult {
    private final ArrayList<TImage> images = new ArrayList<>();

    public static TResult of(TImage image) {
        TResult result = new TResult();
        result.images.add(image);
        return result;
    }

    /**
     * Returns the list held by this result, so a caller's changes to it appear in the result.
     */
    public ArrayList<TImage> getImages() {
        return images;
    }
}
