package com.renvozo.nortadex.takephoto.model;

import java.io.Serializable;

/**
 * A taken or picked picture: the file as it came, and its cropped and compressed copy.
 */
public class TImage implements Serializable {
    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
