/*
 * Builds or loads a share image off the main thread, writes it as a JPEG when needed, and reports
 * the outcome back on the main thread. generateImage drives the flow: it calls resolveSourcePath,
 * then loadBitmap or loadFallbackBitmap, then saveBitmap, and finally notifyResult. notifyResult
 * hands the bitmap to showPreview, callback and progressListener, in that order. Subclasses choose
 * where the path comes from, whether decoding from a file is allowed, what the fallback bitmap is
 * and the dismiss type passed to callbacks. previewBitmap is shared between the worker and
 * onDestroy through bitmapLock, so a bitmap recycled on destroy is never stored again.
 */
package com.renvozo.nortadex.galderel.renrozo.fragment;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

import com.renvozo.nortadex.component.dialog.BottomDialogFragment;

import app.share2.ShareCallback;
import app.share2.ShareStateListener;
import app.thread.ThreadUtils;
import app.util.FileUtils;
import app.graphics.ImageUtil;

import java.io.File;

public abstract class RenroZoBaseFragment extends BottomDialogFragment
{
    /**
     * Receives onImageReady from notifyResult, and usually onShare and onProgress from the
     * subclass's progressListener.
     */
    protected ShareCallback             callback;
    /**
     * Set by each subclass before it first calls generateImage; notifyResult skips it while it is
     * null.
     */
    protected ShareStateListener progressListener;
    protected Bitmap                    previewBitmap;
    protected String                    imagePath;
    protected String                    shareText;
    protected String                    extraInfo;
    protected long                      fileId;
    protected boolean                   saveOnLoad      = false;
    protected boolean                   autoShare       = false;
    protected boolean                   reported        = false;
    /**
     * When true, the worker waits 2000 ms before posting its result.
     */
    private boolean                     needDelay       = true;
    /**
     * Guards previewBitmap and destroyed, so onDestroy cannot recycle a bitmap while the worker is
     * storing or compressing it.
     */
    private final Object                bitmapLock      = new Object();
    private boolean                     destroyed       = false;

    public void setDismissCallback(ShareCallback callback)
    {
        this.callback = callback;
    }

    protected void setNeedDelay(boolean needDelay)
    {
        this.needDelay = needDelay;
    }

    // Loads the image from disk or builds it, saves it to the resolved path and reports the result
    protected void generateImage(boolean autoShare)
    {
        // Everything below runs in the Runnable handed to ThreadUtils.execute; only notifyResult
        // goes back to the main thread.
        ThreadUtils.execute(new Runnable()
        {
            @Override
            public void run()
            {
                String filePath = resolveSourcePath();
                // An empty path, for example from missing arguments, ends the run as a failure
                // before any decoding.
                if (TextUtils.isEmpty(filePath))
                {
                    notifyResult(false, autoShare);
                    return;
                }

                // An existing previewBitmap skips loading and is re-saved to filePath below.
                Bitmap bitmap = previewBitmap;
                boolean isImageSuccess = false;
                if (bitmap == null)
                {
                    bitmap = canLoadFromFile() ? loadBitmap(filePath) : null;
                    if (bitmap == null)
                    {
                        bitmap = loadFallbackBitmap();
                    }
                    else
                    {
                        // A bitmap decoded from filePath already exists on disk, so the save step
                        // is skipped.
                        isImageSuccess = true;
                    }

                    if (bitmap == null)
                    {
                        notifyResult(false, autoShare);
                        return;
                    }
                    else
                    {
                        synchronized (bitmapLock)
                        {
                            // If onDestroy ran while decoding, the new bitmap is recycled here
                            // instead of being kept past destruction.
                            if (destroyed)
                            {
                                bitmap.recycle();
                                notifyResult(false, autoShare);
                                return;
                            }
                            previewBitmap = bitmap;
                        }
                    }
                }

                if (!isImageSuccess)
                {
                    synchronized (bitmapLock)
                    {
                        // Runs under the lock, so after onDestroy it sees a recycled or null
                        // bitmap and saveBitmap returns false.
                        isImageSuccess = saveBitmap(previewBitmap, filePath);
                    }
                }

                // A failed run keeps the previous imagePath instead of pointing at an unwritten
                // file.
                imagePath = isImageSuccess ? filePath : imagePath;

                try
                {
                    if (needDelay)
                    {
                        Thread.sleep(2000);
                    }
                }
                catch (InterruptedException e)
                {
                }
                finally
                {
                    // In finally, so the result is posted even if the sleep is interrupted.
                    notifyResult(isImageSuccess, autoShare);
                }
            }
        });
    }

    protected void notifyResult(final boolean success, final boolean autoShare)
    {
        // Listeners run on the main thread because showPreview touches views.
        ThreadUtils.postToMain(new Runnable()
        {
            @Override
            public void run()
            {
                if (previewBitmap != null)
                {
                    showPreview(previewBitmap);
                }
                if (callback != null)
                {
                    callback.onImageReady(previewBitmap, initDismissAnimations());
                }
                if (progressListener != null)
                {
                    // Status is always 2 here; imagePath is the last successfully written or
                    // loaded path.
                    progressListener.onResult(2, imagePath, success, autoShare);
                }
            }
        });
    }

    protected abstract void showPreview(Bitmap previewBitmap);

    protected AnimationSet createFadeAnimation()
    {
        // Fades from fully transparent to opaque over 1000 ms.
        AlphaAnimation fadeInAnim = new AlphaAnimation(0, 1);
        fadeInAnim.setDuration(1000);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(fadeInAnim);
        return set;
    }

    protected String resolveSourcePath()
    {
        // Returns "" when the external image directory cannot be obtained, which generateImage
        // treats as failure.
        File predictImageDir = null;
        try
        {
            predictImageDir = FileUtils.getExternalImageDir(getActivity());
        }
        catch (Exception e)
        {
        }
        if (predictImageDir == null)
        {
            return "";
        }
        if (!predictImageDir.exists())
        {
            predictImageDir.mkdir();
        }
        // No separator is added: directory "/x/img", suffix "_a" and fileId 7 give
        // "/x/img_a7.jpeg".
        return predictImageDir.getAbsolutePath() + getFileSuffix() + fileId + ".jpeg";
    }

    protected Bitmap loadBitmap(String path)
    {
        // A missing file yields null, so generateImage falls back to loadFallbackBitmap.
        if (!new File(path).exists())
        {
            return null;
        }
        Bitmap out = ImageUtil.decodeScaledFile(path,getContext());
        // The onBitmapLoaded hook runs only when a subclass opts in, and it may receive null if
        // decoding failed.
        if (shouldCropPreview())
        {
            onBitmapLoaded(out);
        }
        return out;
    }

    protected boolean shouldCropPreview()
    {
        return false;
    }

    protected void onBitmapLoaded(Bitmap bitmap) {}

    /**
     * Returns false for an empty path or a null or recycled bitmap; otherwise it writes a JPEG at
     * quality 50.
     */
    protected boolean saveBitmap(Bitmap shareImage, String filePath)
    {
        if (TextUtils.isEmpty(filePath) ||
            shareImage == null ||
            shareImage.isRecycled())
        {
            return false;
        }
        if (ImageUtil.saveBitmap(shareImage, filePath, Bitmap.CompressFormat.JPEG, 50))
        {
            return true;
        }
        return false;
    }

    protected abstract Bitmap loadFallbackBitmap();

    protected abstract String getFileSuffix();

    protected abstract boolean canLoadFromFile();

    protected Bitmap getPreviewBitmap()
    {
        return previewBitmap;
    }

    protected String getImagePath()
    {
        return imagePath;
    }

    protected String getShareText()
    {
        return shareText;
    }

    protected String getExtraInfo()
    {
        return extraInfo;
    }

    protected void setExtraInfo(String newInfo)
    {
        extraInfo = newInfo;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        synchronized (bitmapLock)
        {
            // Set before recycling, so a worker that later takes the lock drops its bitmap instead
            // of storing it.
            destroyed = true;
            if (previewBitmap != null && !previewBitmap.isRecycled())
            {
                previewBitmap.recycle();
                previewBitmap = null;
            }
        }
    }

    protected void finishActivity()
    {
        if (getActivity() != null)
        {
            getActivity().finish();
        }
    }

    /**
     * The returned value is passed as the dismissType argument of every callback.
     */
    public abstract int initDismissAnimations();
}
