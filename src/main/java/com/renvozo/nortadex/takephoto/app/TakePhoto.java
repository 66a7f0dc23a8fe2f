package com.renvozo.nortadex.takephoto.app;

import android.net.Uri;

import com.renvozo.nortadex.takephoto.model.CropOptions;

/**
 * Takes a picture with the camera, or picks one from the gallery, into the given file, then crops
 * it as the options say.
 */
public interface TakePhoto {
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);
}
