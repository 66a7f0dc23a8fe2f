package com.renvozo.libmtsns.framwork.core;

import android.graphics.Bitmap;

import java.io.File;

/**
 * One image to share: a file, a bitmap, or both.
 */
public class ShareImage {

    public File imageFile;

    public Bitmap bitmap;
}
