/*
 * Loads, scales, compresses and saves bitmaps, and renders views into bitmaps. The PPM readers
 * parse a binary P6 header byte by byte and build an opaque ARGB bitmap from raw RGB triples, then
 * may resize it. compressToFile sizes its decode through calculateInSampleSize and
 * computeSampleSize, which turn a target side length and pixel budget into a BitmapFactory sample
 * size. It then writes the result as a JPEG into a fixed file in the cache directory. The save
 * helpers encode a bitmap to a file and, for the gallery, insert a MediaStore row and broadcast a
 * media-scanner request, while the capture helpers measure a view and draw it onto a new canvas.
 */
package app.graphics;

import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.renvozo.library.util.Debug.Debug;

import app.util.FileHelper;

import app.image.BaseImageUtil;

import common.AssetCopier;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil extends BaseImageUtil {

    private final static String logTag = "a";
    public static final int MAX_SIZE = 1280;
    private static final String COMPRESSED_NAME = "compressed.jpg";

    /**
     * Renders the drawable into a new square size×size ARGB bitmap. The drawable's bounds are set
     * to that square, so it is stretched to fill it and keeps those bounds afterwards. A null
     * drawable gives null.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int size) {
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * These overloads use a 150-pixel thumbnail side and thumbnail rather than full-size output
     * when those arguments are left out.
     */
    public static Bitmap loadPpm(String filename, boolean fullSize) throws IOException {
        return loadPpm(filename, 150, fullSize);
    }

    public static Bitmap loadPpm(String filename) throws IOException {
        return loadPpm(filename, 150, false);
    }

    public static Bitmap loadPpm(String filename, int thumbnailSize) throws IOException
    {
        return loadPpm(filename, thumbnailSize, false);
    }

    /**
     * Accepts only a header of P6, one separator byte, decimal width, a space, decimal height, one
     * separator, the literal 255 and one more separator. The stream is closed on every path by the
     * finally block.
     */
    public static Bitmap loadPpm(String filename, int thumbnailSize, boolean fullSize) throws IOException
    {
        String hString = "", wString = "";
        int h, w;

        BufferedInputStream in =
                new BufferedInputStream(new FileInputStream(new File(filename)));
        try {

        // check first two bytes in file are "P6"
        if (in.read() == 'P' && in.read() == '6')
        {
            in.read(); // skip the byte after "P6"
            // read PPM header (SPACE between w and h)
            for (char c = (char)in.read(); c != 0x20; c = (char)in.read())
                wString += c;

            // The height loop stops at the first non-digit, which also consumes the separator
            // after the height. For a header of P6, newline, 640, space, 480, newline, 255,
            // newline: width reads 640, height reads 480 and the newline, and the next three reads
            // must be 2, 5, 5.
            for (char c = (char)in.read(); c >= 0x30 && c <= 0x39; c = (char)in.read())
                hString += c;
            // Only a maximum value of 255 is accepted, so each channel is exactly one byte. Any
            // other value returns null.
            if (in.read() != '2' || in.read() != '5' || in.read() != '5')
                return null;
            in.read(); // move past 0x0A byte

            w = Integer.parseInt(wString);
            h = Integer.parseInt(hString);

			/*
			 * using a byte buffer to receive bytes from PPM and then translating
			 * it into java bytes into Java int's.
			 */

            byte mem[] = new byte[3];
            int pixels[] = new int[w*h];
            int rgb[] = new int[3];
            int index = 0;
            int total = 0;
            int count;

            // A read may return fewer than three bytes. index carries over between reads, so
            // channels stay aligned with their pixels across short reads.
            while ((count = in.read(mem)) > 0)
            {
                for (int i = 0; i < count; i++)
                {
                    // signed java byte to unsigned value
                    rgb[index++] = (mem[i] >= 0) ? mem[i] : 256+mem[i];
					/*
					 * Every three bytes should translate into a single pixel for the bitmap
					 */
                    if (index == 3)
                    {
                        pixels[total++]
                                = Color.rgb(rgb[0], rgb[1], rgb[2]);
                        index = 0;
                    }
                }

            }

            // Color.rgb produces fully opaque colours, so the resulting ARGB bitmap has no
            // transparency.
            Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);

            if (fullSize)
                return bitmap;
            else {
                // The thumbnail is stretched to a square without filtering, ignoring the source
                // aspect ratio. The full-size bitmap is recycled because only the scaled copy is
                // returned.
                Bitmap scaleBtmp = Bitmap.createScaledBitmap(bitmap,
                        thumbnailSize, thumbnailSize, false);
                if (!bitmap.isRecycled())
                    bitmap.recycle();
                return scaleBtmp;
            }
        }

        return null;
        } finally {
            in.close();
        }
    }

    /**
     * Uses the same header and pixel parsing as loadPpm, but resizes with filtering, and only when
     * the target fits inside the source on both axes.
     */
    public static Bitmap loadPpmScaled(String filename, int destW, int destH) throws IOException
    {
        String hString = "", wString = "";
        int h, w;

        BufferedInputStream in =
                new BufferedInputStream(new FileInputStream(new File(filename)));
        try {

        // check first two bytes in file are "P6"
        if (in.read() == 'P' && in.read() == '6')
        {
            in.read(); // skip the byte after "P6"
            // read PPM header (SPACE between w and h)
            for (char c = (char)in.read(); c != 0x20; c = (char)in.read())
                wString += c;

            for (char c = (char)in.read(); c >= 0x30 && c <= 0x39; c = (char)in.read())
                hString += c;
            if (in.read() != '2' || in.read() != '5' || in.read() != '5')
                return null;
            in.read(); // move past 0x0A byte

            w = Integer.parseInt(wString);
            h = Integer.parseInt(hString);

			/*
			 * using a byte buffer to receive bytes from PPM and then translating
			 * it into java bytes into Java int's.
			 */

            byte mem[] = new byte[3];
            int pixels[] = new int[w*h];
            int rgb[] = new int[3];
            int index = 0;
            int total = 0;
            int count;

            while ((count = in.read(mem)) > 0)
            {
                for (int i = 0; i < count; i++)
                {
                    // signed java byte to unsigned value
                    rgb[index++] = (mem[i] >= 0) ? mem[i] : 256+mem[i];
					/*
					 * Every three bytes should translate into a single pixel for the bitmap
					 */
                    if (index == 3)
                    {
                        pixels[total++]
                                = Color.rgb(rgb[0], rgb[1], rgb[2]);
                        index = 0;
                    }
                }

            }

            Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);

            // Only downscaling happens here. A 640×480 source with target 320×240 is scaled, but a
            // target of 800×240 exceeds the width, so the decoded 640×480 bitmap is returned
            // unchanged.
            if (destW <= w && destH <= h) {
                Bitmap scaleBtmp = Bitmap.createScaledBitmap(bitmap,
                        destW, destH, true);
                if (!bitmap.isRecycled())
                    bitmap.recycle();
                return scaleBtmp;
            }
            else
                return bitmap;
        }

        return null;
        } finally {
            in.close();
        }
    }

    /**
     * @return int[2]
     */
    public static int[] getImageSize(String filename) {
        // A bounds-only decode fills just outWidth and outHeight in the options without allocating
        // pixels. The result is {width, height}.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);
        return new int[] { options.outWidth, options.outHeight };
    }

    /**
     * Decodes the image at a sample size suited to destWidth×destHeight and writes it as a
     * quality-100 JPEG into cacheDir. It returns that file's path, or the input path when decoding
     * yields no bitmap.
     */
    public static String compressToFile(String filename, File cacheDir, int destWidth, int destHeight) {
        if (filename.contains("file://")) {
            // The uri of scheme is "file", we should decode the path of it first.
            Uri uri = Uri.parse(filename);
            filename = uri.getPath();
        }
        Bitmap b = null;
        FileOutputStream out = null;
        File imageFile = null;

        try {
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inDither = false;
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filename, option);
            // Example: a 4000×3000 source with a 1280×1280 target gives 3 from computeSampleSize.
            // calculateInSampleSize rounds that up to 4, so about 1000×750 pixels are decoded.
            option.inSampleSize = ImageUtil.calculateInSampleSize(option, Math.min(destWidth, destHeight), destWidth * destHeight);
            // The bounds-only flag must be cleared before the real decode, or no pixels would be
            // returned.
            option.inJustDecodeBounds = false;
            option.inTempStorage = new byte[8*1024];
            option.inInputShareable = true;
            option.inPurgeable = true;
            File file = new File(filename);
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                if (inputStream != null) {
                    // This decode uses the sample size computed above; any failure leaves b null.
                    b = BitmapFactory.decodeFileDescriptor(inputStream.getFD(), null, option);
                }
            } catch (Exception e) {
                Debug.i(e.getMessage());
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Debug.i(e.getMessage());
                    }
                }
            }

            if (b == null) return filename;
            imageFile = FileHelper.getFile(cacheDir, COMPRESSED_NAME, false);
            // The output stream is opened only when cacheDir exists; it replaces what an earlier
            // call wrote there.
            if (cacheDir.exists()) {
                out = new FileOutputStream(imageFile);
            }
            if (out != null) {
                b.compress(Bitmap.CompressFormat.JPEG, 100, out);
                try {
                    out.flush();
                    out.close();
                } catch(IOException exception) {
                    Debug.i(exception.getMessage());
                }
            }
            // The decoded bitmap is needed only for the write, so it is recycled once the JPEG is
            // out.
            if ( !b.isRecycled()) {
                b.recycle();
            }
        } catch (IOException e) {
            Debug.i(e.getMessage());
        }
        return imageFile.getAbsolutePath();
    }

    /**
     * @return int[2] Fit width and height.
     */
    public static int[] computeFitSize(int srcWidth, int srcHeight,
                                       int destWidth, int destHeight) {
        float fitWidth = 0;
        float fitHeight = 0;

        float srcWidthFloat = Integer.valueOf(srcWidth).floatValue();
        float srcHeightFloat = Integer.valueOf(srcHeight).floatValue();
        float destWidthFloat = Integer.valueOf(destWidth).floatValue();
        float destHeightFloat = Integer.valueOf(destHeight).floatValue();
        float widthZoomRatio = srcWidthFloat / destWidthFloat;
        float heightZoomRatio = srcHeightFloat / destHeightFloat;
        // Scales the destination by the smaller of the two source-to-destination ratios, giving
        // the largest rectangle with the destination's aspect ratio that fits inside the source.
        // For source 1000×500 and destination 200×200 the ratios are 5 and 2.5, so 2.5 is used and
        // the result is {500, 500}. Fractions are truncated.
        if (widthZoomRatio < heightZoomRatio) {
            fitHeight = destHeightFloat * widthZoomRatio;
            fitWidth = destWidthFloat * widthZoomRatio;
        } else {
            fitHeight = destHeightFloat * heightZoomRatio;
            fitWidth = destWidthFloat * heightZoomRatio;
        }

        return new int[] { (int) fitWidth, (int) fitHeight };
    }

    /**
     * Rounds the raw sample size up. Values up to 8 go to the next power of two (3 becomes 4, 5
     * becomes 8), and larger values go to the next multiple of 8 (9 becomes 16, 17 becomes 24).
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * Passing -1 for a limit removes it. lowerBound is the smallest factor that brings w×h divided
     * by the factor squared within maxNumOfPixels. upperBound is the largest factor that keeps
     * both sides at least minSideLength, and it is 128 when no side length is given.
     */
    private static int computeSampleSize(
            BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        // When the bounds conflict, the pixel budget wins; otherwise the side-length bound is used
        // whenever it is given. For 2000×1000 with minSideLength 500 and maxNumOfPixels 1000000,
        // lowerBound is 2 and upperBound is min(4, 2) = 2, so 2 is returned.
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }
    /**
     * 用MediaStore给出的uri转化为文件路径
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        // Queries only the MediaStore DATA column for the uri. Calling loadInBackground directly
        // runs the query on the calling thread; the first row's value is returned and the cursor
        // is closed afterwards.
        String[] proj = { MediaStore.Images.Media.DATA };
        @SuppressWarnings("deprecation")
        CursorLoader loader = new CursorLoader(context, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            cursor.close();
        }
    }



    /**
     * 保存Bitmap图
     */
    public static boolean saveBitmap(Bitmap bmp, String fileName, Bitmap.CompressFormat format,int quality) {
        // Returns false without touching the file when isAvailable rejects the bitmap.
        if(!isAvailable(bmp)) {
            return false;
        }
        File file = new File(fileName);
        try {
            // createNewFile returns false for a file that already exists without failing. The
            // stream opened below then truncates it, so existing files are overwritten.
            file.createNewFile();
        } catch (IOException e) {
            Debug.c(e);
            return false;
        }
        FileOutputStream fout;
        try {
            fout = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            Debug.c(e);
            return false;
        }
        bmp.compress(format, quality, fout);
        try {
            fout.flush();
            fout.close();
        } catch (IOException e) {
            Debug.c(e);
            return false;
        }
        return true;
    }


    /**
     * Works like saveBitmap, but first makes a filtered copy stretched to exactly w×h. The aspect
     * ratio is kept only if the caller's sizes keep it.
     */
    public static boolean saveScaledBitmap(Bitmap bmp, String fileName, int w, int h, Bitmap.CompressFormat format,int quality) {
        if(!ImageUtil.isAvailable(bmp)){
            return false;
        }

        bmp = Bitmap.createScaledBitmap(bmp, w, h, true);
        if(!ImageUtil.isAvailable(bmp)){
            return false;
        }

        File file = new File(fileName);
        try {
            file.createNewFile();
        } catch (IOException e) {
            Debug.c(e);
            return false;
        }

        FileOutputStream fout;
        try {
            fout = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            Debug.c(e);
            return false;
        }
        bmp.compress(format, quality, fout);
        try {
            fout.flush();
            fout.close();
        } catch (IOException e) {
            Debug.c(e);
            return false;
        }

        return true;
    }
    /**
     * 将图片文件加入系统图库
     */
    public static boolean scanMediaFile(Context context, String imagePath){
        // Registers an existing image file in the MediaStore with its path, file name, size, and
        // the current time as its taken, added and modified dates, then asks the media scanner to
        // scan it. Returns false for a null context, an empty path or a missing file.
        if(context == null || TextUtils.isEmpty(imagePath)){
            return false;
        }

        File file = new File(imagePath);
        if(file == null || !file.exists()){
            return false;
        }

        long now = System.currentTimeMillis();
        String fileName = file.getName();

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, imagePath);
        values.put(MediaStore.Images.Media.TITLE, fileName);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.DATE_TAKEN, now);
        values.put(MediaStore.Images.Media.DATE_ADDED, now);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, now);
        // The MIME type is recorded as image/jpg whatever the file's real format.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
        values.put(MediaStore.Images.Media.SIZE, file.length());

        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        //通知媒体扫描更新图库
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }


    /**
     * Writes the bitmap as a quality-100 JPEG to the file that AssetCopier.getFile returns for
     * albumName, then registers that file in the MediaStore.
     */
    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap, String albumName) {
        if(context == null || !isAvailable(bitmap)){
            return false;
        }

        long now = System.currentTimeMillis();
        File file = AssetCopier.getFile(albumName);
        boolean success = true;
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.flush();
        } catch (IOException e) {
            Debug.i(e.getMessage());
            // A failed write or close only sets success to false; the MediaStore insert and the
            // scan broadcast below still run.
            success =  false;
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                    Debug.i(e.getMessage());
                    success = false;
                }
            }
        }

        ContentValues values = new ContentValues();
        // albumName, exactly as passed, is stored as the data path, the title and the display
        // name.
        values.put(MediaStore.Images.Media.DATA, albumName);
        values.put(MediaStore.Images.Media.TITLE, albumName);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, albumName);
        values.put(MediaStore.Images.Media.DATE_TAKEN, now);
        values.put(MediaStore.Images.Media.DATE_ADDED, now);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, now);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
        values.put(MediaStore.Images.Media.SIZE, file.length());
        // The width and height columns are filled only on API 16 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            values.put(MediaStore.Images.Media.WIDTH, bitmap.getWidth());
            values.put(MediaStore.Images.Media.HEIGHT, bitmap.getHeight());
        }
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);

        //通知媒体扫描更新图库
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return success;
    }


    /*
             * 将View截图并绘制为Bitmap
             *
             * */
    public static @Nullable Bitmap captureView(@NonNull View view){
        // Captures the view with an alpha channel.
        return captureView(view,true);
    }

    public static @Nullable Bitmap captureView(@NonNull View view,boolean containAlpha){
        // Delegates with the view's current width passed as both maxWidth and maxHeight.
        return  captureView(view, view.getWidth(),view.getWidth(), containAlpha);
    }

    public static @Nullable
    Bitmap captureView(@NonNull View targetView,int maxWidth,int maxHeight, boolean containAlpha){
        try {
            // Width is forced to exactly maxWidth while height is measured unconstrained, so h is
            // the content height at that width.
            targetView.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int w = targetView.getMeasuredWidth();
            int h = targetView.getMeasuredHeight();

            float scale = 0f;
            // When the measured width exceeds maxHeight, the output shrinks so its width equals
            // maxHeight and its height keeps the ratio. For w 1080 and maxHeight 720, scale is
            // 0.667 and h 1500 becomes 1000; scale 0 means no scaling.
            if(maxHeight > 0 && w > maxHeight){
                scale = maxHeight * 1f/ w;
                w = maxHeight;
                h = (int)(h * scale);
            }

            Bitmap bitmap = null;
            // RGB_565 uses half the memory per pixel but has no alpha channel, so transparent
            // areas come out opaque.
            if(containAlpha){
                bitmap = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
            }else{
                bitmap = Bitmap.createBitmap(w,h, Bitmap.Config.RGB_565);
            }
            Canvas cas = new Canvas(bitmap);
            // Scaling the canvas makes the view's full-size drawing land inside the smaller
            // bitmap.
            if(scale > 0){
                cas.scale(scale,scale);
            }
            targetView.draw(cas);
            return bitmap;
        } catch (Throwable e) {
            // Any Throwable, including an OutOfMemoryError for a large bitmap or an invalid zero
            // size, yields null.
            Debug.b(e);
            return null;
        }
    }

    public static @Nullable
    Bitmap captureViewSize(View targetView, int screenWidth, int screenHeight) {
        Bitmap resultBitmap = null;

        if (null == targetView) {
            return null;
        }
        // Both dimensions are forced to exactly screenWidth×screenHeight and the view is placed at
        // the origin. Measuring alone does not set getWidth and getHeight; the layout call does,
        // and the bitmap is sized from that.
        try {
            // step2 : 重新测量
            targetView.measure(
                    View.MeasureSpec.makeMeasureSpec(screenWidth,
                            View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(screenHeight,
                            View.MeasureSpec.EXACTLY));

            // step3 : 布局 layout(位置布局)
            targetView.layout(0, 0, targetView.getMeasuredWidth(),
                    targetView.getMeasuredHeight());

            // step4 : 获取视图宽高，生成与视图等大小的位图，然后将视图画到位图上。
            resultBitmap = Bitmap.createBitmap(targetView.getWidth(),
                    targetView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas cas = new Canvas(resultBitmap);
            targetView.draw(cas);

        } catch (Exception e) {
            // Any exception, such as createBitmap rejecting a zero-sized view, gives null.
            resultBitmap = null;
        }
        return resultBitmap;
    }

    public static @Nullable
    Bitmap captureViewRect(View targetView, Rect layoutParams, int screenWidth, int screenHeight) {
        Bitmap resultBitmap = null;

        if (null == targetView) {
            return null;
        }
        // The view is measured to the screen size but laid out to the given rect. The bitmap is
        // therefore sized from the rect's width and height, not from the measured size.
        try {
            // step2 : 重新测量
            targetView.measure(
                    View.MeasureSpec.makeMeasureSpec(screenWidth,
                            View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(screenHeight,
                            View.MeasureSpec.EXACTLY));

            // step3 : 布局 layout(位置布局)
            targetView.layout(layoutParams.left, layoutParams.top, layoutParams.right, layoutParams.bottom);

            // step4 : 获取视图宽高，生成与视图等大小的位图，然后将视图画到位图上。
            resultBitmap = Bitmap.createBitmap(targetView.getWidth(),
                    targetView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas cas = new Canvas(resultBitmap);
            targetView.draw(cas);

        } catch (Exception e) {
            resultBitmap = null;
        }
        return resultBitmap;
    }

    /**
     * 压缩bitmap到需要的大小(精华保留原来比例)
     */
    public static Bitmap compressBitmapToSize(Bitmap bitmap, int maxSize) {
        // Re-encodes as JPEG at falling quality until the encoding is at most maxSize KB or
        // quality 0 has been tried, then decodes those bytes into a new bitmap. The KB check uses
        // integer division, so up to 1023 extra bytes still pass. Pixel dimensions stay the same;
        // only JPEG quality is lost.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        //读取图片到ByteArrayOutputStream
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);    //最高质量
        int options = 100;
        // The qualities tried are 100, 90 and so on down to 0. After the attempt at 0, options
        // becomes -10 and the loop ends whatever the size.
        while (output.toByteArray().length / 1024 > maxSize && options >= 0) { //循环判断如果压缩后图片是否大于 Kb,大于继续压缩
            output.reset(); //重置ByteArrayOutputStream即清空ByteArrayOutputStream
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, output); //这里压缩率递减10，把压缩后的数据存放到ByteArrayOutputStream中
            options -= 10;
        }
        ByteArrayInputStream input = new ByteArrayInputStream(output.toByteArray());
        return BitmapFactory.decodeStream(input, null, null);
    }

    public static Bitmap decodeScaledFile(String url, Context context) {
        // A null or empty url returns null.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        float density = context.getResources().getDisplayMetrics().density;
        // On screens with densityDpi above 250 and density above 1.5, inDensity and
        // inTargetDensity are set to the same value (480 dpi gives 360 for both), so the decode
        // applies no density rescaling.
        if (densityDpi > 250 && density > 1.5f) {
            options.inDensity = (int) (densityDpi * 0.75);
            options.inTargetDensity=options.inDensity;
        }
        return BitmapFactory.decodeFile(url, options);
    }
}
