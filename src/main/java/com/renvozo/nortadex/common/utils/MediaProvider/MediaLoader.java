package com.renvozo.nortadex.common.utils.MediaProvider;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The videos of the device's media store, newest first: their folders, and the videos of one folder.
 */
public class MediaLoader {

    /** The folders holding videos, in the order of their newest video; null if the store can't be read. */
    public static List<BucketModel> loadBuckets(Context context) {
        Cursor cursor = query(context);
        if (cursor == null) {
            return null;
        }
        Map<String, BucketModel> buckets = new LinkedHashMap<>();
        try {
            while (cursor.moveToNext()) {
                File file = new File(cursor.getString(0));
                String folder = file.getParent();
                BucketModel bucket = buckets.get(folder);
                if (bucket == null) {
                    bucket = new BucketModel(folder, new File(folder).getName(), file.getPath());
                    buckets.put(folder, bucket);
                }
                bucket.addOne();
            }
        } finally {
            cursor.close();
        }
        return new ArrayList<>(buckets.values());
    }

    /** The videos directly in folder catalog (with the ones in its subfolders when deep); null if the store can't be read. */
    public static List<MediaModel> loadMedia(Context context, String catalog, boolean deep) {
        Cursor cursor = query(context);
        if (cursor == null) {
            return null;
        }
        List<MediaModel> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                String folder = new File(path).getParent();
                if (catalog.equals(folder) || deep && folder != null && folder.startsWith(catalog + File.separator)) {
                    MediaModel model = new MediaModel();
                    model.setPath(path);
                    model.setEditTime(cursor.getLong(1));
                    list.add(model);
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static Cursor query(Context context) {
        String[] columns = {MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.DURATION};
        return context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Video.VideoColumns.DATE_MODIFIED + " DESC");
    }
}
