package imageconfig;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * How full-screen previews of local pictures are loaded: kept in the memory cache, not written
 * to the disk cache (the files are local), orientation read from EXIF.
 */
public class ImageOptions {

    public static DisplayImageOptions getDisplayOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .build();
    }
}
