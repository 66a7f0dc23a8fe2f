/*
 * Takes or picks a picture and crops it. The TakePhoto returned by getTakePhoto records the output
 * URI and crop options and starts the camera or the gallery for a result. onActivityResult handles
 * both request codes: it copies a gallery pick into the output file, crops and scales that file
 * into a JPEG in the cache, and reports through takeSuccess, takeFail or takeCancel, which do
 * nothing here unless overridden. The URI and crop size go into the saved state, so they are still
 * set if the activity is recreated while the other app is open.
 */
package com.renvozo.nortadex.takephoto.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.takephoto.app.TakePhoto;
import com.renvozo.nortadex.takephoto.model.CropOptions;
import com.renvozo.nortadex.takephoto.model.TImage;
import com.renvozo.nortadex.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A page that takes or picks a picture: the camera or the gallery writes it to the asked file,
 * which is then cropped to the options' aspect, scaled down to their size and kept as a JPEG in
 * the cache. The outcome arrives in takeSuccess, takeFail or takeCancel.
 */
public class MpTakePhotoActivity extends BaseActivity {

    /**
     * Only these two codes are handled here; any other code is passed to the superclass.
     */
    private static final int REQUEST_CAPTURE = 1001;
    private static final int REQUEST_GALLERY = 1002;
    private static final int JPEG_QUALITY = 90;

    /**
     * Set before either picker starts and read in onActivityResult, where only its path is used,
     * as a local file.
     */
    private Uri outPutUri;
    private CropOptions cropOptions;
    /**
     * The JPEG quality passed to Bitmap.compress in crop.
     */
    private int quality = JPEG_QUALITY;

    private final TakePhoto takePhoto = new TakePhoto() {
        @Override
        public void onPickFromCaptureWithCrop(Uri uri, CropOptions options) {
            outPutUri = uri;
            cropOptions = options;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full-size picture straight to this URI, so no data needs to be
            // read from the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, REQUEST_CAPTURE);
        }

        @Override
        public void onPickFromGalleryWithCrop(Uri uri, CropOptions options) {
            outPutUri = uri;
            cropOptions = options;
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_GALLERY);
        }
    };

    public TakePhoto getTakePhoto() {
        return takePhoto;
    }

    /** Sets up how pictures are kept: as JPEGs of this quality. */
    public void initConfig() {
        quality = JPEG_QUALITY;
    }

    /** Square pictures of at most 800 pixels a side. */
    public CropOptions getCropOptions() {
        return new CropOptions(800, 800);
    }

    public void takeSuccess(TResult result) {
    }

    public void takeFail(TResult result, String msg) {
    }

    public void takeCancel() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The activity can be recreated while the camera or gallery is in front, and these values
        // are needed when the result comes back.
        outState.putParcelable("outPutUri", outPutUri);
        if (cropOptions != null) {
            outState.putInt("cropWidth", cropOptions.getWidth());
            outState.putInt("cropHeight", cropOptions.getHeight());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        outPutUri = savedInstanceState.getParcelable("outPutUri");
        // Width and height are saved together, so the width key decides whether both are restored;
        // without it cropOptions keeps its current value.
        if (savedInstanceState.containsKey("cropWidth")) {
            cropOptions = new CropOptions(savedInstanceState.getInt("cropWidth"), savedInstanceState.getInt("cropHeight"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_GALLERY) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Any result other than RESULT_OK, including RESULT_CANCELED, is reported as a cancel.
        if (resultCode != Activity.RESULT_OK) {
            takeCancel();
            return;
        }
        String original = outPutUri.getPath();
        try {
            if (requestCode == REQUEST_GALLERY) {
                // The gallery returns a content URI; its bytes are copied into the output file, so
                // both paths crop the same file.
                copy(data.getData(), new File(original));
            }
            takeSuccess(TResult.of(new TImage(original, crop(original))));
        } catch (IOException | RuntimeException e) {
            // On failure the original path is still reported, with no cropped path and the
            // exception's message.
            takeFail(TResult.of(new TImage(original, null)), e.getMessage());
        }
    }

    private void copy(Uri from, File to) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(from);
             OutputStream out = new FileOutputStream(to)) {
            // openInputStream can return null, and this is turned into an IOException so the
            // caller reports a failure.
            if (in == null) {
                throw new IOException("cannot read " + from);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** The centre of the picture at the options' aspect, scaled down to their size, as a JPEG. */
    private String crop(String path) throws IOException {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            throw new IOException("not a picture: " + path);
        }
        // A 4000x3000 picture with 800x800 options has aspect 1: the width is cut to 3000 at x
        // offset 500, and the 3000x3000 result is scaled to 800x800.
        float aspect = cropOptions.getWidth() / (float) cropOptions.getHeight();
        int width = source.getWidth();
        int height = source.getHeight();
        if (width > height * aspect) {
            width = Math.round(height * aspect);
        } else {
            // A 600x900 picture keeps width 600 and is cut to height 600 at y offset 150; 600 is
            // not above 800, so it is not scaled.
            height = Math.round(width / aspect);
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        if (width > cropOptions.getWidth()) {
            cropped = Bitmap.createScaledBitmap(cropped, cropOptions.getWidth(), cropOptions.getHeight(), true);
        }
        // The timestamp in the name gives each crop its own file in the cache directory.
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        return out.getPath();
    }
}
