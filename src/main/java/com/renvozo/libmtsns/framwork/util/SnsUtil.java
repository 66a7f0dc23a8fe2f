/*
 * Static helpers for a sharing library. They check whether apps and share activities are
 * installed, turn image files into sized, cropped or rounded thumbnails, compress bitmaps under a
 * byte limit, read string resources or the app label, and attach files to share intents. The
 * thumbnail path runs through extractThumbNail, which decodes with a sample size, scales,
 * optionally center-crops, then optionally makes the image opaque RGB_565 and rounds its corners.
 * toThumbBytes then passes the result to compressToLimit, which lowers quality and shrinks the
 * image until the bytes fit MAX_THUMB_BYTES. Several helpers recycle the bitmap they are given, so
 * callers must keep using only the returned bitmap. No mutable state is shared.
 */
package com.renvozo.libmtsns.framwork.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.renvozo.libmtsns.framwork.core.PlatformConfig;
import com.renvozo.libmtsns.framwork.core.ShareImage;

import report.ErrorReporter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * sns工具类
 */
@SuppressWarnings("WeakerAccess")
public class SnsUtil {
    /**
     * Return values of getInstalledState; other code can compare against these instead of a
     * boolean.
     */
    public static final int INSTALLED = 1;
    public static final int NOT_INSTALLED = 0;
    /**
     * 缩略图的最大字节数
     */
    public static final int MAX_THUMB_BYTES = 32768;
    /**
     * The only resource name for which getStringResource falls back to the application label when
     * no string resource matches.
     */
    private static final String APP_NAME_KEY = "app_name";
    /**
     * Upper bound for outHeight * outWidth / inSampleSize in extractThumbNail; the loop there
     * divides the pixel count by the sample size once, not by its square.
     */
    private static final int MAX_PIXELS = 2764800; // 1440x1920

    /**
     * Keeps everything before the last dot of the binary name, so a.b.C and a.b.Outer$Inner both
     * give a.b; a class in the default package has no dot and gives null.
     */
    public static String getClassPackageName(Class<?> clazz) {
        String className = clazz.getName();
        int index = className.lastIndexOf('.');
        if (index != -1) {
            return className.substring(0, index);
        }
        return null;
    }

    /**
     * Strips three trailing segments from PlatformConfig's full name, turning
     * com.renvozo.libmtsns.framwork.core.PlatformConfig into com.renvozo.libmtsns. Moving that class
     * changes the result, and fewer than three dots gives null.
     */
    public static String getSdkRootPackage() {
        String className = PlatformConfig.class.getName();
        int index = className.lastIndexOf('.');
        if (index != -1) {
            className = className.substring(0, index);
            index = className.lastIndexOf('.');
            if (index != -1) {
                className = className.substring(0, index);
                index = className.lastIndexOf('.');
                if (index != -1) {
                    className = className.substring(0, index);
                    return className;
                }
            }
        }
        return null;
    }

    /**
     * Maps isPackageInstalled onto INSTALLED or NOT_INSTALLED.
     */
    public static int getInstalledState(Context ctx, String packageName) {
        boolean isInstalled = isPackageInstalled(ctx, packageName);
        return isInstalled ? SnsUtil.INSTALLED : SnsUtil.NOT_INSTALLED;
    }

    /**
     * Any Throwable from the lookup, including NameNotFoundException for a missing package, leaves
     * info null and reports not installed; flag 0 asks for no extra package details.
     */
    public static boolean isPackageInstalled(Context ctx, String packageName) {
        PackageInfo info = null;
        try {
            info = ctx.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Throwable ignored) {
        }
        return info != null;
    }

    public static boolean hasShareTarget(Context ctx, String packageName, String activityName) {
        List<ResolveInfo> resInfoList = new ArrayList<>();
        Intent mShareIntent = new Intent(Intent.ACTION_SEND, null);
        mShareIntent.addCategory(Intent.CATEGORY_DEFAULT);
        mShareIntent.setType("image/*");
        PackageManager pm = ctx.getPackageManager();
        resInfoList = pm.queryIntentActivities(mShareIntent, 0);
        if (resInfoList != null) {
            for (ResolveInfo resInfo : resInfoList) {
                if (resInfo.activityInfo.packageName.equals(packageName)
                        && resInfo.activityInfo.name.equals(activityName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Create a thumbnail from given file path
     *
     * @param path path to bitmap
     * @param tmbh thumbnail height
     * @param tmbw thumbnail width
     * @param crop cropped
     * @return bitmap
     */
    public static Bitmap extractThumbNail(String path, int tmbh, int tmbw, boolean crop, boolean copy) {
        // Radius 0 skips corner rounding in the full overload.
        return extractThumbNail(path, tmbh, tmbw, crop, 0, copy);
    }

    /**
     * Both target sides must be above 50. This also ends the halving retry on OutOfMemoryError:
     * for example 200 becomes 100, then 50, and 50 returns null.
     */
    public static Bitmap extractThumbNail(String path, int tmbh, int tmbw, boolean crop, int radius, boolean copy) {
        if (TextUtils.isEmpty(path) || tmbh <= 50 || tmbw <= 50) {
            return null;
        }

        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            SNSLog.debug("extractThumbNail: round=" + tmbw + "x" + tmbh + ", crop=" + crop);
            double beY = options.outHeight * 1.0 / tmbh;
            double beX = options.outWidth * 1.0 / tmbw;
            SNSLog.debug("extractThumbNail: extract beX = " + beX + ", beY = " + beY);
            // Cropping samples by the smaller ratio so both sides still cover the target; fitting
            // uses the larger ratio. Example: a 4000x3000 file with a 200x200 target gives beX=20
            // and beY=15, so crop uses 15 and fit uses 20.
            options.inSampleSize = (int) ((crop ? beY > beX : beY < beX) ? beX : beY);
            if (options.inSampleSize <= 1) {
                options.inSampleSize = 1;
            }

            // Example: 4000x3000 is 12,000,000 pixels; the loop raises the sample size until
            // 12,000,000 / size is no more than 2,764,800, which first happens at 5.
            while (options.outHeight * options.outWidth / options.inSampleSize > MAX_PIXELS) {
                options.inSampleSize++;
            }

            // Keeps the aspect ratio. For crop, the side that is not limiting grows past the
            // target so the center can be cut; for fit, it shrinks inside. For 4000x3000 to
            // 200x200, crop gives 266x200 and fit gives 200x150.
            int newHeight = tmbh;
            int newWidth = tmbw;
            if (crop) {
                if (beY > beX) {
                    newHeight = (int) (newWidth * 1.0 * options.outHeight / options.outWidth);
                } else {
                    newWidth = (int) (newHeight * 1.0 * options.outWidth / options.outHeight);
                }
            } else {
                if (beY < beX) {
                    newHeight = (int) (newWidth * 1.0 * options.outHeight / options.outWidth);
                } else {
                    newWidth = (int) (newHeight * 1.0 * options.outWidth / options.outHeight);
                }
            }

            // Must be cleared, or the second decode would again return only bounds.
            options.inJustDecodeBounds = false;
            SNSLog.info("bitmap required size=" + newWidth + "x" + newHeight + ", orig=" + options.outWidth + "x"
                    + options.outHeight + ", sample=" + options.inSampleSize);
            bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap != null) {
                SNSLog.info("bitmap decoded size=" + bitmap.getWidth() + "x" + bitmap.getHeight());
                Bitmap bm = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
                // createScaledBitmap can return the same instance when the size already matches,
                // so the source is recycled only when a new bitmap came back.
                if (bm != null && bm != bitmap) {
                    bitmap.recycle();
                    bitmap = bm;
                }

                if (crop) {
                    // The center crop offset is half the overflow; in the 266x200 example x = (266
                    // - 200) >> 1 = 33 and y = 0.
                    bm = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - tmbw) >> 1,
                            (bitmap.getHeight() - tmbh) >> 1, tmbw, tmbh);
                    if (bm == null) {
                        // If cropping yields nothing, the scaled but uncropped bitmap is returned
                        // and copy or radius are not applied.
                        return bitmap;
                    }

                    bitmap.recycle();
                    bitmap = bm;
                    SNSLog.info("bitmap croped size=" + bitmap.getWidth() + "x" + bitmap.getHeight());
                }

                if (copy) {
                    // toOpaqueRgb565 recycles its input, so only the returned bitmap stays valid.
                    bitmap = toOpaqueRgb565(bitmap);
                }

                if (radius > 0) {
                    // The recycle flag is true, so the unrounded bitmap is freed and replaced.
                    bitmap = roundCorners(bitmap, radius, true);
                }
            } else {
                SNSLog.error("bitmap decode failed");
                return null;
            }
        } catch (OutOfMemoryError e) {
            SNSLog.error("decode bitmap failed: " + e.getMessage());
            // try two times smaller
            if (bitmap != null) {
                bitmap.recycle();
            }
            // Retries at half the target size after freeing what was decoded; the size guard at
            // the top ends the recursion.
            return extractThumbNail(path, tmbh / 2, tmbw / 2, crop, radius, copy);
        } catch (Throwable e2) {
            SNSLog.warn("SnsUtil extractThumbNail decode bitmap failed: " + e2.getMessage());
            // Any other failure, such as an unreadable file, gives null.
            return null;
        }
        return bitmap;
    }

    /**
     * Paints an opaque rounded rectangle on a transparent ARGB_8888 canvas, then draws the source
     * with SRC_IN, which keeps source pixels only where the rectangle has alpha; the corners stay
     * transparent. Only the rectangle's alpha matters, not its gray color. If an exception occurs,
     * the result is null when allocation failed, or else the partly drawn output.
     */
    public static Bitmap roundCorners(Bitmap bitmap, int radius, boolean recycle) {
        Bitmap output = null;
        try {
            output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(rect);
            final float roundRectRadius = radius;
            paint.setAntiAlias(true);
            //清空为透明背景
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(0xff424242);
            canvas.drawRoundRect(rectF, roundRectRadius, roundRectRadius, paint);

            //设置当两个图形相交时的模式，SRC_IN为取SRC图形相交的部分，多余的将被去掉
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // The same rectangle is used for source and destination, so nothing is scaled.
            canvas.drawBitmap(bitmap, rect, rect, paint);
            // The source is recycled only after it has been drawn into the output.
            if (recycle) {
                SnsUtil.recycleBitmap(bitmap);
            }
        } catch (Exception exception) {
            SNSLog.error(exception.toString());
        }
        return output;
    }

    /**
     * RGB_565 has no alpha, so filling with white first makes transparent areas white instead of
     * black. The input is always recycled.
     */
    public static Bitmap toOpaqueRgb565(Bitmap bitmap) {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE); // default background
        canvas.drawBitmap(bitmap, 0f, 0f, null);
        recycleBitmap(bitmap);
        return newBitmap;
    }

    /**
     * 将bitmap转为byte数组
     *
     * @param bitmap            目标源
     * @param needCopy          为 true 时直接压缩并回收原图，为 false 时先复制一份再压缩
     * @param compressFormat    压缩类型{@link android.graphics.Bitmap.CompressFormat}
     * @param compressImageType 初始压缩质量
     * @return 图片数组
     */
    public static byte[] toThumbBytes(Bitmap bitmap,
                                      boolean needCopy,
                                      Bitmap.CompressFormat compressFormat,
                                      int compressImageType) {
        // Null in gives null out.
        if (bitmap == null) {
            return null;
        }
        Bitmap source;
        if (needCopy) {
            source = bitmap;
        } else {
            // A copy keeps the caller's bitmap alive, because compressToLimit always recycles the
            // bitmap it compresses.
            source = bitmap.copy(bitmap.getConfig(), false);
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // One stream is reused across every recursive compression pass.
        return compressToLimit(source, compressFormat, compressImageType, MAX_THUMB_BYTES, stream);
    }


    /**
     * 以最省内存的方式压缩图片
     *
     * @param bitmap            原图
     * @param compressFormat    压缩的图片类型{@link android.graphics.Bitmap.CompressFormat}
     * @param compressImageType 压缩后的图片质量
     * @param limit             byte数量限制
     * @param stream            {@link java.io.ByteArrayOutputStream}
     * @return 压缩单后的图片byte数组
     */
    private static byte[] compressToLimit(@NonNull Bitmap bitmap,
                                          @NonNull Bitmap.CompressFormat compressFormat,
                                          int compressImageType,
                                          int limit,
                                          @NonNull ByteArrayOutputStream stream) {
        // Tries the start quality, then lowers it by 10 each pass while the output is over the
        // limit. The loop stops once the decremented quality is 30 or less, so starting at 100 the
        // lowest attempt is 40. If still too big, the image is scaled to 90% per side and the
        // search restarts at the original quality. Lossless formats such as PNG ignore quality, so
        // for them only the scaling step reduces size.
        int byteSize;
        int quality = compressImageType;
        do {
            // Clean up the outputStream
            stream.reset();
            bitmap.compress(compressFormat, quality,
                    stream);
            byteSize = stream.size();
            // Lower the quality for some headroom
            SNSLog.debug("toThumbBytes: byteSize:" + byteSize + " quality:" + quality + " max:" + limit);
            quality -= 10;
        } while (byteSize > limit && quality > 30);
        if (byteSize > limit) {
            Bitmap thumb;
            try {
                // Example: a 300x300 bitmap becomes 270x270, then 243x243 on the next round.
                thumb = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * 0.9f), (int) (bitmap.getHeight() * 0.9f), true);
            } catch (Exception e) {
                ErrorReporter.report(e);
                return null;
            } finally {
                // The source is recycled whether or not scaling succeeded; on success only the
                // scaled copy survives.
                recycleBitmap(bitmap);
            }
            // A null scaled bitmap skips the recursion, leaving the last over-limit bytes as the
            // result.
            if (thumb != null) {
                return compressToLimit(thumb, compressFormat, compressImageType, limit, stream);
            }
        } else {
            // The size fits and the bytes are already in the stream, so the source is no longer
            // needed.
            recycleBitmap(bitmap);
        }
        return stream.toByteArray();
    }


    /**
     * 判断 Bitmap 是否有效
     *
     * @param bitmap Bitmap
     * @return 如果 Bitmap 不为空且未被释放则返回 true，否则返回 false
     */
    public static boolean isBitmapAlive(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * 分享项中是否有可用的文件路径或 Bitmap
     *
     * @param shareItem 分享项
     * @return 如果有可用的文件路径或 Bitmap 则返回 true，否则返回 false
     */
    public static boolean hasBitmapOrPath(ShareImage shareItem) {
        // A file counts when it has a non-empty path; whether the file exists is not checked. A
        // bitmap must be non-null and not recycled.
        return ((shareItem.imageFile != null && !TextUtils.isEmpty(shareItem.imageFile.getPath())) ||
                (shareItem.bitmap != null && !shareItem.bitmap.isRecycled()));
    }

    /**
     * 分享项列表中是否有任意一个分享项包含可用的文件路径或 Bitmap
     *
     * @param shareItems 分享项列表
     * @return 如果有任意一个分享项包含可用的文件路径或 Bitmap 则返回 true，否则返回 false
     */
    public static boolean hasAnyBitmap(List<ShareImage> shareItems) {
        // Null or empty lists give false; otherwise the first usable item ends the search.
        if (shareItems == null || shareItems.isEmpty()) {
            return false;
        }
        for (ShareImage shareItem : shareItems) {
            if (hasBitmapOrPath(shareItem)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 释放 Bitmap
     *
     * @param bitmap Bitmap
     * @return 实际释放成功则返回 true，否则返回 false
     */
    public static boolean recycleBitmap(Bitmap bitmap) {
        // Null or already recycled bitmaps are left alone and return false, so calling again does
        // nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            return true;
        }
        return false;
    }


    /**
     * Looks up a string resource by name in the app's own package. A missing name gives id 0,
     * whose getString throws; that is caught and the app_name fallback is tried. A label that is
     * not a String fails the cast, which is also caught and leaves null.
     */
    public static String getStringResource(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }

        String result = null;
        Resources resources = context.getResources();
        try {
            // If the package name lookup fails, this receives an empty string.
            int id = resources.getIdentifier(name, "string",
                    getAppPackageName(context));
            return resources.getString(id);
        } catch (Exception e) {
        }
        if (APP_NAME_KEY.equals(name)) {
            PackageManager pm = context.getPackageManager();
            try {
                result = (String) pm.getApplicationLabel(
                        context.getApplicationInfo());
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Returns an empty string instead of null when the app's own package info cannot be read.
     */
    public static String getAppPackageName(Context context) {
        PackageInfo packageInfo = getAppPackageInfo(context);
        if (packageInfo == null) {
            return "";
        }
        return packageInfo.packageName;
    }

    /**
     * Only NameNotFoundException is caught; it leaves null.
     */
    private static PackageInfo getAppPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return packageInfo;
    }

    /**
     * Reads the file twice: one stream for bounds, then a fresh stream for pixels, because the
     * first stream has been consumed. The sample size comes from a pixel budget of width * height
     * with no side limit. A missing file (FileNotFoundException is an IOException) or
     * OutOfMemoryError gives null.
     */
    public static Bitmap decodeSampledFile(String filePath, int width, int height) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inJustDecodeBounds = true;
            Rect outPadding = new Rect();
            BitmapFactory.decodeStream(fis, outPadding, options);
            // Example: a 100x100 request gives a budget of 10,000 pixels, and -1 disables the
            // minimum-side bound.
            options.inSampleSize = calcInSampleSize(options, -1, width * height);
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            // The first stream is closed here before reopening; the finally block closes the
            // second one.
            fis.close();
            fis = new FileInputStream(filePath);
            return BitmapFactory.decodeStream(fis, outPadding, options);
        } catch (OutOfMemoryError e) {
            SNSLog.error(e.getMessage());
            return null;
        } catch (IOException e) {
            SNSLog.error(e.getMessage());
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    ErrorReporter.report(e);
                }
            }
        }
    }

    /**
     * Rounds the estimate up to a power of two up to 8, and above that up to a multiple of 8. For
     * example 3 becomes 4, 5 becomes 8, 9 becomes 16, and 35 becomes 40.
     */
    public static int calcInSampleSize(BitmapFactory.Options options,
                                       int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength,
                maxNumOfPixels);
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
     * The lower bound is ceil(sqrt(pixels / budget)); the upper bound comes from the minimum side,
     * or 128 when that is -1. Example: 4000x3000 with a 10,000 budget gives ceil(sqrt(1200)) = 35.
     * When the bounds conflict, the lower bound wins.
     */
    private static int computeSampleSize(BitmapFactory.Options options,
                                         int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math
                .ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
                Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        // With both limits disabled, the image is not sampled.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * scale bitmap according to it dimension
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float dstWidth,
                                     float dstHeight, boolean clipped, boolean recycled) {
        // A null or recycled input returns null without trying to recycle it.
        if (!isBitmapAlive(bitmap)) {
            return null;
        }

        Bitmap stretchedBitmap = null;
        float srcWidth = bitmap.getWidth();
        float srcHeight = bitmap.getHeight();
        // The flag is inverted for computeScale. With clipped true the result fits inside dst;
        // with false it covers dst and overflows on one side. No cropping is done. Example:
        // 400x200 into 100x100 gives 100x50 when clipped and 200x100 when not.
        float scale = computeScale(dstWidth, dstHeight, srcWidth, srcHeight, !clipped);
        try {
            if (scale != 1.0f) {
                // Rounds up so a fractional size never drops a pixel.
                srcWidth = (float) Math.ceil(srcWidth * scale);
                srcHeight = (float) Math.ceil(srcHeight * scale);
                stretchedBitmap = Bitmap.createScaledBitmap(bitmap, (int) srcWidth, (int) srcHeight, true);
            } else {
                // At scale 1 a mutable ARGB_8888 copy is made, so recycling the input afterward
                // leaves the result usable.
                stretchedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
        } catch (OutOfMemoryError e) {
            SNSLog.error(e.getMessage());
        }
        // Recycling happens even when scaling ran out of memory and the result is null.
        if (recycled) {
            recycleBitmap(bitmap);
        }
        return stretchedBitmap;
    }

    /**
     * The cross-multiplied test compares aspect ratios without dividing: srcWidth * dstHeight >
     * srcHeight * dstWidth means the source is wider. With clipped true the scale fills dst
     * (cover); otherwise it fits inside dst.
     */
    private static float computeScale(float dstWidth, float dstHeight, float srcWidth, float srcHeight, boolean clipped) {
        float scale = 1.0f;
        if (clipped) {
            if (srcWidth * dstHeight > srcHeight * dstWidth) {
                scale = dstHeight / srcHeight;
            } else {
                scale = dstWidth / srcWidth;
            }
        } else {
            if (srcWidth * dstHeight > srcHeight * dstWidth) {
                scale = dstWidth / srcWidth;
            } else {
                scale = dstHeight / srcHeight;
            }
        }
        return scale;
    }

    /**
     * 将文件附加到 intent 的 {@link Intent#EXTRA_STREAM} 中。
     * Android N 及以上通过 {@link FileProvider} 生成 content:// Uri 并授予读权限，否则使用 file:// Uri。
     *
     * @param intent 要附着文件的intent
     * @param file   待分享的文件
     */
    public static void attachFileToIntent(Context context, Intent intent, File file) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority comes from getFileProviderAuthority; getUriForFile throws
            // IllegalArgumentException for files outside the provider's configured paths.
            intent.putExtra(Intent.EXTRA_STREAM, (FileProvider.getUriForFile(context, getFileProviderAuthority(context), file)));
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }
    }

    /**
     * Must match the FileProvider authority that attachFileToIntent uses; a null context gives an
     * empty string.
     */
    public static String getFileProviderAuthority(Context context) {
        if (context == null) {
            return "";
        }

        return context.getPackageName() + ".libmtsns";
    }

}
