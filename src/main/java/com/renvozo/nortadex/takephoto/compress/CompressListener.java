/*
 * Declares compression callbacks: start, plus a nested listener that receives compressed TImage
 * lists, alone or with an output path.
 */
package com.renvozo.nortadex.takephoto.compress;

import com.renvozo.nortadex.takephoto.model.TImage;

import java.util.ArrayList;

public interface CompressListener {
    void start();

    public interface CompressResultListener {
        void onCompressed(ArrayList<TImage> images);
        void onCompressedTo(ArrayList<TImage> images , String outPath);
    }
}
