package com.renvozo.nortadex.common.utils.MediaProvider;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The pictures of the device's media store, newest first: the albums (buckets) and the pictures
 * of one album. The album id ALL_BUCKET_ID stands for every picture.
 */
public class MediaStoreLoader {

    public static final String ALL_BUCKET_ID = "-1";

    /** One album: its bucket id, its name and how many pictures it holds. */
    public static class Album {
        public final String id;
        public final String name;
        public int count;

        public Album(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** The pictures of the album bucketId (every picture for ALL_BUCKET_ID); null if the store can't be read. */
    public static List<MediaModel> loadMediaByBucket(Context context, String bucketId) {
        boolean all = ALL_BUCKET_ID.equals(bucketId);
        Cursor cursor = query(context, all ? null : MediaStore.Images.ImageColumns.BUCKET_ID + "=?",
                all ? null : new String[]{bucketId});
        if (cursor == null) {
            return null;
        }
        List<MediaModel> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                MediaModel model = new MediaModel();
                model.setPath(cursor.getString(0));
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The albums holding pictures, in the order of their newest picture; empty if there are none. */
    public static List<Album> loadAlbums(Context context) {
        Map<String, Album> albums = new LinkedHashMap<>();
        Cursor cursor = query(context, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(1);
                    Album album = albums.get(id);
                    if (album == null) {
                        album = new Album(id, cursor.getString(2));
                        albums.put(id, album);
                    }
                    album.count++;
                }
            } finally {
                cursor.close();
            }
        }
        return new ArrayList<>(albums.values());
    }

    private static Cursor query(Context context, String selection, String[] args) {
        String[] columns = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};
        return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                selection, args, MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");
    }
}
