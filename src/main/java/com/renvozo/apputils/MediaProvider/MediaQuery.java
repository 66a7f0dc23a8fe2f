/*
 * Reads image and video records from Android's MediaStore and turns them into BucketModel albums,
 * LocalMediaModel items and counts. Every query's WHERE clause comes from buildSelection, which
 * reads the static MIME whitelists, exclusion lists and duration bounds, so the setters at the end
 * change the results of all later queries in the process. Bucket lists group rows by BUCKET_ID and
 * pass through buildBuckets, which drops hidden and empty buckets and then applies a BucketFilter
 * or moves camera buckets first. Item lists are mapped by fillMediaList or, for video lists with
 * date headers, by fillMediaListWithGroups. The all-media variants run the image and video queries
 * separately and merge their results. Failures are logged with Debug.i, and the method returns
 * whatever it had built, often an empty list, null or 0.
 */
package com.renvozo.apputils.MediaProvider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import app.datetime.DateUtils;
import com.renvozo.library.util.Debug.Debug;
import util.AssetCopier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds no instance state: every method is static and reads the static filter fields below, so two
 * callers that set different filters affect each other's results.
 */
public class MediaQuery {

    /**
     * Internal selectors passed to queryBuckets, countMedia, queryMediaById, queryMediaByPath and
     * the fill helpers. They are separate from the values 10 and 11 that the fill helpers write
     * through setMediaType and setType.
     */
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_ALL = 2;

    /**
     * Prefixes used by buildSelection. Each becomes the pattern in MIME_TYPE LIKE 'image%' or
     * 'video%', and it also chooses which of the image or video clauses are added.
     */
    private static final String IMAGE_TYPE = "image";
    private static final String VIDEO_TYPE = "video";

    /**
     * Image MIME types to leave out; null or an empty array adds no clause. Each entry becomes an
     * extra "mime_type != '...'" term on every later image query.
     */
    private static String[] excludedImageMimeTypes = null;

    /**
     * Video MIME types to leave out, handled the same way: null or empty adds nothing, and each
     * entry adds a "!= '...'" term to every later video selection.
     */
    private static String[] excludedVideoMimeTypes = null;

    /**
     * Lower duration bound, added to every video selection while it is above 0. The default of 1
     * adds duration >= '1', which also drops rows whose duration is NULL, because a comparison
     * with NULL is never true in SQL.
     */
    private static long minDuration = 1;

    /**
     * Upper duration bound. The default Long.MAX_VALUE adds a clause that passes any stored
     * duration, and a value of 0 or less adds no clause at all.
     */
    private static long maxDuration = Long.MAX_VALUE;

    /**
     * Whitelist that buildSelection turns into a MIME_TYPE IN (...) term. An image whose type is
     * not listed, for example image/gif, is never returned by any image query, including lookups
     * by id or by path.
     */
    private static String[] imageMimeTypes = new String[]{"image/png", "image/jpg", "image/jpeg", "image/bmp", "image/x-ms-bmp"};
    /**
     * Same whitelist role for video queries. setVideoMimeTypes(null) or an empty array removes the
     * IN term and leaves only the 'video%' prefix and the exclusions.
     */
    private static String[] videoMimeTypes = new String[]{"video/mp4", "video/ext-mp4", "video/quicktime", "video/mpeg",
            "video/3gpp", "video/3gpp2", "video/x-matroska", "video/avi"};

    /**
     * 查询所有图片相册
     */
    public static List<BucketModel> queryImageBuckets(Context context) {
        // Sorts by the _ID column in descending order (ascending is false). With no filter,
        // buildBuckets then moves camera buckets to the front.
        return queryBuckets(context, TYPE_IMAGE, MediaStore.Images.ImageColumns._ID, false, null);
    }

    /**
     * 查询所有视频相册
     */
    public static List<BucketModel> queryVideoBuckets(Context context) {
        return queryBuckets(context, TYPE_VIDEO, MediaStore.Video.VideoColumns._ID, false, null);
    }

    /**
     * 查询所有媒体相册
     */
    public static List<BucketModel> queryAllBuckets(Context context) {
        // Merges the image and video bucket lists. The _ID column passed as the sort column exists
        // in both tables, so it serves both queries.
        return queryBuckets(context, TYPE_ALL, MediaStore.Video.VideoColumns._ID, false, null);
    }


    /**
     * 查询所有图片相册
     */
    public static List<BucketModel> queryImageBuckets(Context context, BucketFilter filter) {
        // With a non-null filter, filterBuckets replaces the camera-first ordering that
        // buildBuckets would otherwise apply.
        return queryBuckets(context, TYPE_IMAGE, MediaStore.Images.ImageColumns._ID, false, filter);
    }

    /**
     * 查询所有视频相册
     */
    public static List<BucketModel> queryVideoBuckets(Context context, BucketFilter filter) {
        return queryBuckets(context, TYPE_VIDEO, MediaStore.Video.VideoColumns._ID, false, filter);
    }

    /**
     * 查询所有媒体相册
     */
    public static List<BucketModel> queryAllBuckets(Context context, BucketFilter filter) {
        return queryBuckets(context, TYPE_ALL, MediaStore.Video.VideoColumns._ID, false, filter);
    }

    /**
     * 查询某个图片相册的静态图片
     *
     * @param bucketId 图片相册ID
     */
    public static List<LocalMediaModel> queryImagesInBucket(Context context, String bucketId) {
        // Returns null for a null bucketId and a possibly empty list otherwise, sorted by _ID in
        // descending order.
        return queryImageList(context, bucketId, MediaStore.Images.ImageColumns._ID, false);
    }

    /**
     * 查询某个视频相册的视频
     *
     * @param bucketId 视频相册ID
     */
    public static List<LocalMediaModel> queryVideosInBucket(Context context, String bucketId) {
        // Plain list, without the date header rows that outForList=true would add.
        return queryVideoListWithMode(context, bucketId, MediaStore.Video.VideoColumns._ID, false, false);
    }

    /**
     * 查询某个视频相册的视频
     *
     * @param bucketId 视频相册ID
     * @param outForList true时按日期分组
     */
    public static List<LocalMediaModel> queryVideosInBucket(Context context, String bucketId, boolean outForList) {
        // With outForList true, the result mixes header items with videos; see
        // fillMediaListWithGroups for the layout.
        return queryVideoListWithMode(context, bucketId, MediaStore.Video.VideoColumns._ID, false, outForList);
    }

    public static List<LocalMediaModel> queryAllMediaInBucket(Context context, String bucketId) {
        // Image and video rows are fetched separately. When both are non-empty they are merged and
        // re-sorted by MediaDateComparator, so the _ID order passed here only holds within a
        // single-type result.
        return queryAllMediaList(context, bucketId, MediaStore.Images.ImageColumns._ID, false);
    }

    /**
     * 查询某张图片
     *
     * @param imageId 图片ID
     */
    public static LocalMediaModel getImageById(Context context, long imageId) {
        // Returns null when no image with this id passes the current selection filters, or when
        // the query fails.
        return queryMediaById(context, imageId, TYPE_IMAGE);
    }

    /**
     * 查询某个视频
     *
     * @param videoPath 视频路径
     */
    public static LocalMediaModel getVideoByPath(Context context, String videoPath) {
        // The path must match the stored DATA value exactly, since the selection compares it with
        // =.
        return queryMediaByPath(context, videoPath, TYPE_VIDEO);
    }

    /**
     * 查询某张图片
     *
     * @param imagePath 图片路径
     */
    public static LocalMediaModel getImageByPath(Context context, String imagePath) {
        return queryMediaByPath(context, imagePath, TYPE_IMAGE);
    }

    /**
     * 查询某个视频
     *
     * @param videoId 视频ID
     */
    public static LocalMediaModel getVideoById(Context context, long videoId) {
        return queryMediaById(context, videoId, TYPE_VIDEO);
    }

    /**
     * 获取图片数量
     */
    public static int countImages(Context context) {
        // Counts only the rows that pass the image selection, so the MIME whitelist and exclusions
        // change the number; the result is 0 when the query fails.
        return countMedia(context, TYPE_IMAGE);
    }

    /**
     * 获取视频数量
     */
    public static int countVideos(Context context) {
        return countMedia(context, TYPE_VIDEO);
    }

    /**
     * 获取多媒体数量
     */
    public static int countAllMedia(Context context) {
        // Sum of two independent count queries, each filtered by its own selection; the video
        // duration bounds lower only the second term.
        return countImages(context) + countVideos(context);
    }

    /**
     * 获取所有图片
     */
    public static List<LocalMediaModel> getImages(Context context) {
        // A limit of 0 adds no LIMIT clause, so every matching image is returned, newest
        // DATE_MODIFIED first.
        return queryRecentImages(context, 0);
    }

    /**
     * 获取所有视频
     */
    public static List<LocalMediaModel> getVideos(Context context) {
        return queryRecentVideos(context, 0);
    }

    /**
     * 获取所有多媒体
     */
    public static List<LocalMediaModel> getAllMedia(Context context) {
        // With limit 0, queryRecentAll returns the whole merged list and skips the final cut.
        return queryRecentAll(context, 0);
    }

    /**
     * 查询某个图片相册的图片
     *
     * @param bucketId 相册ID
     * @param sortOrder 排序列
     * @param ascending true表示升序，false表示降序
     */
    public static List<LocalMediaModel> queryImageList(Context context, String bucketId, String sortOrder, boolean ascending) {
        // A null bucketId returns null rather than an empty list, so callers must check for both.
        if (bucketId == null) {
            return null;
        }

        Cursor cursor = null;
        List<LocalMediaModel> imageList = null;
        try {
            // The list is created before the query, so a failure later in the try still returns
            // this list, holding whatever rows were added before the exception.
            imageList = new ArrayList<>();
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // fillMediaList looks up each of these columns by name. If a column is dropped from
            // this projection, getColumnIndex returns -1, the read fails, and the exception is
            // only logged.
            String[] columns = new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.BUCKET_ID,
                    MediaStore.Images.ImageColumns.DATE_MODIFIED, MediaStore.Images.ImageColumns.WIDTH, MediaStore.Images.ImageColumns.HEIGHT};
            // buildSelection joins its terms only with AND, so appending it after the bucket test
            // needs no parentheses. Example: "bucket_id=? AND mime_type LIKE 'image%' AND
            // mime_type IN ('image/png',...)".
            String where = MediaStore.Images.ImageColumns.BUCKET_ID + "=? AND " + buildSelection(IMAGE_TYPE);
            String[] selectionArgs = new String[]{bucketId};
            // sortOrder is a column name placed as is into ORDER BY; with _ID and ascending false,
            // the clause is "_id DESC".
            String sort = sortOrder + (ascending ? " ASC" : " DESC");
            cursor = context.getContentResolver().query(uri, columns, where, selectionArgs, sort);
            fillMediaList(uri, cursor, imageList, TYPE_IMAGE);
        } catch (Exception e) {
            Debug.i(e.getMessage());
        } finally {
            // The cursor is closed here on every path, including after an exception, because
            // fillMediaList does not close it.
            if (cursor != null) {
                cursor.close();
            }
        }

        return imageList;
    }

    /**
     * 查询某个视频相册的视频
     */
    public static List<LocalMediaModel> queryVideoList(Context context, String bucketId, String sortOrder, boolean ascending) {
        return queryVideoListWithMode(context, bucketId, sortOrder, ascending, false);
    }

    /**
     * 查询某个视频相册的视频
     *
     * @param bucketId 相册ID
     * @param sortOrder 排序列
     * @param ascending true表示升序，false表示降序
     * @param outForList true时按日期分组
     */
    public static List<LocalMediaModel> queryVideoListWithMode(Context context, String bucketId, String sortOrder, boolean ascending, boolean outForList) {
        // Same null rule as queryImageList: no bucket id gives null, not an empty list.
        if (bucketId == null) {
            return null;
        }

        Cursor cursor = null;
        List<LocalMediaModel> videoList = null;
        try {
            videoList = new ArrayList<>();
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            // Adds DURATION and RESOLUTION, which both fill helpers read by name for videos; WIDTH
            // and HEIGHT are not queried here.
            String[] columns = new String[]{MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.DATA,
                    MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, MediaStore.Video.VideoColumns.BUCKET_ID,
                    MediaStore.Video.VideoColumns.DATE_MODIFIED, MediaStore.Video.VideoColumns.DURATION,
                    MediaStore.Video.VideoColumns.RESOLUTION};
            String where = MediaStore.Video.VideoColumns.BUCKET_ID + "=? AND " + buildSelection(VIDEO_TYPE);
            String[] selectionArgs = new String[]{bucketId};
            String sort = sortOrder + (ascending ? " ASC" : " DESC");
            cursor = context.getContentResolver().query(uri, columns, where, selectionArgs, sort);
            // The grouped path also drops rows whose file fails AssetCopier.isValidFile; the plain
            // path keeps every row the provider returns.
            if (outForList) {
                fillMediaListWithGroups(uri, cursor, videoList, TYPE_VIDEO);
            } else {
                fillMediaList(uri, cursor, videoList, TYPE_VIDEO);
            }
        } catch (Exception e) {
            Debug.i(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return videoList;
    }

    /**
     * 查询某个相册的多媒体
     *
     * @param bucketId 相册ID
     * @param sortOrder 排序列
     * @param ascending true表示升序，false表示降序
     */
    public static List<LocalMediaModel> queryAllMediaList(Context context, String bucketId, String sortOrder, boolean ascending) {
        List<LocalMediaModel> imageList = queryImageList(context, bucketId, sortOrder, ascending);
        List<LocalMediaModel> videoList = queryVideoList(context, bucketId, sortOrder, ascending);
        // The empty and null checks come first, so a single-type bucket skips the merge and sort.
        // When both lists are null (a null bucketId), the result is null.
        if (imageList == null || imageList.size() == 0) {
            return videoList;
        }
        if (videoList == null || videoList.size() == 0) {
            return imageList;
        }

        // A new list is built, so neither query result is changed by the merge.
        List<LocalMediaModel> allMediaList = new ArrayList<>();
        allMediaList.addAll(imageList);
        allMediaList.addAll(videoList);

        // The merged order comes from MediaDateComparator with the same ascending flag, not from
        // the sortOrder column given to the two queries.
        Collections.sort(allMediaList, new MediaDateComparator(ascending));

        return allMediaList;
    }

    /**
     * 获取所有图片相册信息
     */
    public static List<BucketModel> queryImageBucketList(Context context, String sortOrder, boolean ascending,
                                                         BucketFilter bucketFilter) {
        // This list is returned even when buildBuckets finds no rows, and buildBuckets' return
        // value is ignored, so this method gives an empty list rather than null.
        List<BucketModel> imageBucketList = new ArrayList<>();

        // Built only for the path before Android 11; the Android 11 path calls buildSelection
        // again without the group by suffix.
        String selection = buildSelection(IMAGE_TYPE);
        // Before Android 11 the grouping rides in the selection: the provider wraps the selection in
        // parentheses, so this ")" closes the WHERE clause and the provider's own closing
        // parenthesis completes "group by (bucket_id)". The result is one row per bucket. Removing
        // either parenthesis breaks the SQL. (Android 10's provider adds conditions that break it too.)
        selection += ") group by (" + MediaStore.Images.ImageColumns.BUCKET_ID;
        String sort = sortOrder + (ascending ? " ASC" : " DESC");
        Cursor cursor = null;
        try {
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // buildBuckets reads these columns by position: 0 is _ID for the cover Uri, 1 is
            // BUCKET_ID, 2 the display name, 3 DATA as the cover path, 4 DATE_MODIFIED and 5 the
            // group count. Reordering them changes what each field receives.
            String[] columns = new String[]{MediaStore.Images.ImageColumns._ID,
                    MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_MODIFIED,
                    "count(" + MediaStore.Images.ImageColumns.BUCKET_ID + ")"};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Android 11's media provider rejects the group by inside the selection; it takes
                // the grouping as its own argument
                Bundle queryArgs = ContentResolver.createSqlQueryBundle(buildSelection(IMAGE_TYPE), null, sort);
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_GROUP_BY, MediaStore.Images.ImageColumns.BUCKET_ID);
                cursor = context.getContentResolver().query(uri, columns, queryArgs, null);
            } else {
                cursor = context.getContentResolver().query(uri, columns, selection, null, sort);
            }
            // buildBuckets fills imageBucketList, closes the cursor, and applies the hidden-path
            // test and then either the filter or the camera-first sort.
            buildBuckets(uri, cursor, bucketFilter, imageBucketList, TYPE_IMAGE);
        } catch (Exception e) {
            Debug.i(e.getMessage());
        } finally {
            // isClosed is checked because buildBuckets already closes the cursor when it had rows.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return imageBucketList;
    }

    /**
     * 获取所有视频相册信息
     */
    public static List<BucketModel> queryVideoBucketList(Context context, String sortOrder, boolean ascending,
                                                         BucketFilter bucketFilter) {
        // Same flow as queryImageBucketList, run against the video table; the duration bounds in
        // buildSelection also shape each bucket's count.
        List<BucketModel> videoBucketList = new ArrayList<>();

        String selection = buildSelection(VIDEO_TYPE);
        // The ")" and the unmatched "(" only balance after the provider wraps the selection, as
        // described in queryImageBucketList.
        selection += ") group by (" + MediaStore.Video.VideoColumns.BUCKET_ID;
        String sort = sortOrder + (ascending ? " ASC" : " DESC");
        Cursor cursor = null;
        try {
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String[] columns = new String[]{MediaStore.Video.VideoColumns._ID,
                    MediaStore.Video.VideoColumns.BUCKET_ID, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.DATE_MODIFIED,
                    "count(" + MediaStore.Video.VideoColumns.BUCKET_ID + ")"};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Android 11's media provider rejects the group by inside the selection; it takes
                // the grouping as its own argument
                Bundle queryArgs = ContentResolver.createSqlQueryBundle(buildSelection(VIDEO_TYPE), null, sort);
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_GROUP_BY, MediaStore.Video.VideoColumns.BUCKET_ID);
                cursor = context.getContentResolver().query(uri, columns, queryArgs, null);
            } else {
                cursor = context.getContentResolver().query(uri, columns, selection, null, sort);
            }
            buildBuckets(uri, cursor, bucketFilter, videoBucketList, TYPE_VIDEO);
        } catch (Exception e) {
            Debug.i(e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return videoBucketList;
    }

    /**
     * 获取所有多媒体相册信息
     */
    public static List<BucketModel> queryAllBucketList(Context context, String sortOrder, boolean ascending,
                                                       BucketFilter bucketFilter) {
        List<BucketModel> allBucketList = new ArrayList<>();
        // Each list has already been through the hidden-path test and through filterBuckets or
        // sortBuckets inside buildBuckets.
        List<BucketModel> imageBucketList = queryImageBucketList(context, sortOrder, ascending, bucketFilter);
        List<BucketModel> videoBucketList = queryVideoBucketList(context, sortOrder, ascending, bucketFilter);

        // If either side is empty, the other list is returned unchanged, without the merge or the
        // second filter pass below.
        if (imageBucketList == null || imageBucketList.size() == 0) {
            return videoBucketList;
        }
        if (videoBucketList == null || videoBucketList.size() == 0) {
            return imageBucketList;
        }

        // The map is keyed by getBucketPath, which buildBuckets fills from the BUCKET_ID column,
        // so an image bucket and a video bucket with the same id merge into one.
        Map<String, BucketModel> bucketModelMap = new HashMap<>(16);
        // 遍历图片相册
        for (BucketModel bucketModel : imageBucketList) {
            String bucketPath = bucketModel.getBucketPath();
            bucketModelMap.put(bucketPath, bucketModel);
        }

        // 将相同的相册合并处理
        for (BucketModel bucketModel : videoBucketList) {
            String bucketPath = bucketModel.getBucketPath();
            if (bucketModelMap.containsKey(bucketPath)) {
                BucketModel mapBucket = bucketModelMap.get(bucketPath);
                // In buildBuckets a bucket's row count goes into imageCount for both types, so
                // this copies the video count into the merged bucket's audioCount field.
                mapBucket.setAudioCount(bucketModel.getImageCount());
                // With ascending true the older cover wins; otherwise the newer one does. Example:
                // an image bucket dated 1000 and a video bucket dated 1200 with ascending false:
                // 1200 > 1000, so the video cover is used. In either case the merged bucket keeps
                // the image bucket's dateModified.
                if (ascending && bucketModel.getDateModified() < mapBucket.getDateModified()) {
                    mapBucket.setCoverUri(bucketModel.getCoverUri());
                }
                if (!ascending && bucketModel.getDateModified() > mapBucket.getDateModified()) {
                    mapBucket.setCoverUri(bucketModel.getCoverUri());
                }
                // The total becomes images plus videos, for example 12 + 3 = 15.
                mapBucket.setImageCount(mapBucket.getImageCount() + bucketModel.getImageCount());
            } else {
                bucketModelMap.put(bucketPath, bucketModel);
            }
        }
        // HashMap iteration order is unspecified, so the merged order here follows neither query's
        // sort order.
        for (Map.Entry<String, BucketModel> entry : bucketModelMap.entrySet()) {
            allBucketList.add(entry.getValue());
        }

        // 如果是默认排序，则处理相机文件夹
        if (allBucketList.size() > 1) {
            if (bucketFilter == null) {
                sortBuckets(allBucketList);
            } else {
                allBucketList = bucketFilter.filterBuckets(allBucketList);
            }
        }

        return allBucketList;
    }

    /**
     * 查询最近的N张图片
     *
     * @param limit N，不大于0时不限制
     */
    public static List<LocalMediaModel> queryRecentImages(Context context, int limit) {
        Cursor cursor = null;
        List<LocalMediaModel> imageList = null;
        try {
            imageList = new ArrayList<>();
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String where = buildSelection(IMAGE_TYPE);
            // Newest first; any limit is applied to this order.
            String sortOrder = MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC";
            if (limit > 0) {
                // Before Android 11: the sort string is placed after ORDER BY, so the limit rides
                // along with it. With limit 20 the clause becomes "date_modified DESC LIMIT 20". A
                // limit of 0 or less adds nothing and returns every row.
                sortOrder += " LIMIT " + limit;
            }
            // On Android 11 and later with a limit, the sortOrder string with LIMIT built above is
            // unused, and the Bundle path gets the plain sort and the limit separately. Without a
            // limit, every version uses the string query.
            if (limit > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Android 11's media provider rejects LIMIT inside the sort order; it takes the
                // limit as its own argument
                Bundle queryArgs = ContentResolver.createSqlQueryBundle(where, null, MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_LIMIT, String.valueOf(limit));
                // A null projection returns every column, which covers all the names fillMediaList
                // looks up.
                cursor = context.getContentResolver().query(uri, null, queryArgs, null);
            } else {
                cursor = context.getContentResolver().query(uri, null, where, null, sortOrder);
            }
            fillMediaList(uri, cursor, imageList, TYPE_IMAGE);
        } catch (Exception e) {
            Debug.i(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return imageList;
    }

    /**
     * 查询最近的N个视频
     *
     * @param limit N，不大于0时不限制
     */
    public static List<LocalMediaModel> queryRecentVideos(Context context, int limit) {
        Cursor cursor = null;
        List<LocalMediaModel> videoList = null;
        try {
            videoList = new ArrayList<>();
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String where = buildSelection(VIDEO_TYPE);
            String sortOrder = MediaStore.Video.VideoColumns.DATE_MODIFIED + " DESC";
            if (limit > 0) {
                // Same LIMIT-in-sort handling as queryRecentImages for versions before Android 11.
                sortOrder += " LIMIT " + limit;
            }
            if (limit > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Android 11's media provider rejects LIMIT inside the sort order; it takes the
                // limit as its own argument
                Bundle queryArgs = ContentResolver.createSqlQueryBundle(where, null, MediaStore.Video.VideoColumns.DATE_MODIFIED + " DESC");
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_LIMIT, String.valueOf(limit));
                cursor = context.getContentResolver().query(uri, null, queryArgs, null);
            } else {
                cursor = context.getContentResolver().query(uri, null, where, null, sortOrder);
            }
            fillMediaList(uri, cursor, videoList, TYPE_VIDEO);
        } catch (Exception e) {
            Debug.i(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return videoList;
    }

    /**
     * 查询最近的多媒体
     *
     * @param limit N，不大于0时不限制
     */
    public static List<LocalMediaModel> queryRecentAll(Context context, int limit) {
        List<LocalMediaModel> allMediaList = new ArrayList<>();
        // Each query is limited on its own, so up to twice the limit is merged before the cut
        // below. Example with limit 10: 10 images and 7 videos give 17 rows, which are sorted
        // before the first 10 are kept.
        List<LocalMediaModel> imageList = queryRecentImages(context, limit);
        List<LocalMediaModel> videoList = queryRecentVideos(context, limit);

        if (imageList == null || imageList.size() == 0) {
            return videoList;
        }
        if (videoList == null || videoList.size() == 0) {
            return imageList;
        }

        allMediaList.addAll(imageList);
        allMediaList.addAll(videoList);

        // false asks MediaDateComparator for descending order, matching the DATE_MODIFIED DESC of
        // the two queries.
        Collections.sort(allMediaList, new MediaDateComparator(false));

        if (limit > 0 && allMediaList.size() > limit) {
            // subList returns a view backed by allMediaList, not a separate copy.
            return allMediaList.subList(0, limit);
        } else {
            return allMediaList;
        }
    }

    /**
     * Stable reorder in place: camera buckets come first in their original order, then the rest in
     * theirs. Example: [A, Camera, B, 100MEDIA] becomes [Camera, 100MEDIA, A, B].
     */
    private static void sortBuckets(List<BucketModel> bucketModels) {
        // LinkedHashSet keeps insertion order, and a bucket equal to one already added appears
        // only once.
        Set<BucketModel> cameraBucketSet = new LinkedHashSet<>();
        int size = bucketModels.size();
        for (int i = 0; i < size; i++) {
            BucketModel bubucketModel = bucketModels.get(i);
            if (isCameraBucket(bubucketModel.getBucketName())) {
                cameraBucketSet.add(bubucketModel);
            }
        }
        // The contains check skips camera buckets already placed in the first pass.
        for (int j = 0; j < size; j++) {
            if (!cameraBucketSet.contains(bucketModels.get(j))) {
                cameraBucketSet.add(bucketModels.get(j));
            }
        }

        // Clears and refills the caller's list, so the reorder is visible through the same
        // reference.
        bucketModels.clear();
        bucketModels.addAll(cameraBucketSet);
    }

    /**
     * Case-insensitive match against a fixed set of names, also used by sortBuckets. bucketName
     * must not be null, since equalsIgnoreCase is called on it.
     */
    public static boolean isCameraBucket(String bucketName) {
        return (bucketName.equalsIgnoreCase("100MEDIA") || bucketName.equalsIgnoreCase("101MEDIA")
                || bucketName.equalsIgnoreCase("102MEDIA") || bucketName.equalsIgnoreCase("103MEDIA")
                || bucketName.equalsIgnoreCase("104MEDIA") || bucketName.equalsIgnoreCase("105MEDIA")
                || bucketName.equalsIgnoreCase("106MEDIA") || bucketName.equalsIgnoreCase("107MEDIA")
                || bucketName.equalsIgnoreCase("108MEDIA") || bucketName.equalsIgnoreCase("Camera")
                || bucketName.equalsIgnoreCase("全部"));
    }

    /**
     * True when "/." appears anywhere, i.e. when a path segment starts with a dot; for example
     * "/sdcard/.thumbs/a.jpg" is hidden. A null or empty path is not hidden.
     */
    private static boolean isHiddenPath(String str) {
        if (!TextUtils.isEmpty(str)) {
            return str.contains("/.");
        }

        return false;
    }

    /**
     * selectionId is passed on as the sort column, not as a selection; an unknown type returns
     * null.
     */
    private static List<BucketModel> queryBuckets(Context context, int type, String selectionId, boolean ascendingSort, BucketFilter bucketFilter) {
        List<BucketModel> bucketList = null;
        switch (type) {
            case TYPE_IMAGE: {
                bucketList = queryImageBucketList(context, selectionId, ascendingSort, bucketFilter);
                break;
            }
            case TYPE_VIDEO: {
                bucketList = queryVideoBucketList(context, selectionId, ascendingSort, bucketFilter);
                break;
            }
            case TYPE_ALL: {
                bucketList = queryAllBucketList(context, selectionId, ascendingSort, bucketFilter);
                break;
            }
            default:
                break;
        }

        return bucketList;
    }

    /**
     * 查询媒体数量
     */
    private static int countMedia(Context context, int type) {
        // Only TYPE_IMAGE and TYPE_VIDEO set uri and mimeType, and the callers in this class pass
        // only those two.
        Uri uri = null;
        int count = 0;

        String mimeType = null;
        if (type == TYPE_IMAGE) {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            mimeType = IMAGE_TYPE;
        } else if (type == TYPE_VIDEO) {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            mimeType = VIDEO_TYPE;
        }

        Cursor cursor = null;
        try {
            // The projection holds a single column because only the row count is used.
            String[] columns = new String[]{"_id"};
            String where = buildSelection(mimeType);
            cursor = context.getContentResolver().query(uri, columns, where, null, null);
            // A null cursor counts as 0.
            if (cursor == null) {
                return count;
            }
            count = cursor.getCount();
        } catch (Exception e) {
            Debug.i(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * 填充相册数据
     */
    private static List<BucketModel> buildBuckets(Uri uri, Cursor cursor, BucketFilter bucketFiler, List<BucketModel> dataList, int type) {

        // A null or empty cursor returns null before any sorting and leaves dataList untouched.
        // The callers return their own list instead of this value, so they get an empty list.
        if (cursor != null && cursor.moveToFirst()) {
            // Both branches read columns by their position in the projection order set by the
            // caller.
            if (type == TYPE_IMAGE) {
                do {
                    BucketModel bucketModel = new BucketModel();
                    bucketModel.setBucketPath(cursor.getString(1));
                    bucketModel.setBucketName(cursor.getString(2));
                    // The cover path passes through AssetCopier.pathToLowerCase before it is
                    // stored; isHiddenPath below checks this stored value.
                    bucketModel.setCoverPath(AssetCopier.pathToLowerCase(cursor.getString(3)));
                    // The cover Uri appends the row's _ID as a path segment to the table Uri.
                    bucketModel.setCoverUri(Uri.withAppendedPath(uri, cursor.getString(0)));
                    bucketModel.setType(10);
                    bucketModel.setDateModified(cursor.getInt(4));
                    // Index 5 is the count(bucket_id) column, the number of rows grouped into this
                    // bucket; videoCount below mirrors it for image buckets.
                    bucketModel.setImageCount(cursor.getInt(5));
                    bucketModel.setVideoCount(bucketModel.getImageCount());
                    // 项目数大于0且封面不在隐藏目录下时显示相册
                    if (bucketModel.getImageCount() > 0 && !isHiddenPath(bucketModel.getCoverPath())) {
                        dataList.add(bucketModel);
                    }

                } while (cursor.moveToNext());
            } else if (type == TYPE_VIDEO) {
                do {
                    BucketModel bucketModel = new BucketModel();
                    bucketModel.setBucketPath(cursor.getString(1));
                    bucketModel.setBucketName(cursor.getString(2));
                    bucketModel.setCoverPath(AssetCopier.pathToLowerCase(cursor.getString(3)));
                    bucketModel.setCoverUri(Uri.withAppendedPath(uri, cursor.getString(0)));
                    bucketModel.setType(11);
                    bucketModel.setDateModified(cursor.getInt(4));
                    bucketModel.setImageCount(cursor.getInt(5));
                    bucketModel.setAudioCount(bucketModel.getImageCount());
                    // 项目数大于0且封面不在隐藏目录下时显示相册
                    if (bucketModel.getImageCount() > 0 && !isHiddenPath(bucketModel.getCoverPath())) {
                        dataList.add(bucketModel);
                    }

                } while (cursor.moveToNext());
            }

            // The cursor is closed here, which is why the callers' finally checks isClosed before
            // closing it again.
            cursor.close();
        } else {
            return null;
        }

        // 整理完bucket之后，处理用户自定义的bucket分类
        if (dataList.size() > 1) {
            if (bucketFiler == null) {
                sortBuckets(dataList);
            } else {
                // The filter result is copied before dataList is cleared, so it survives even if
                // filterBuckets returns dataList itself or a view of it.
                List<BucketModel> filteredList = new ArrayList<>(bucketFiler.filterBuckets(dataList));
                dataList.clear();
                dataList.addAll(filteredList);
            }
        }

        return dataList;
    }

    /**
     * 填充媒体数据
     */
    private static List<LocalMediaModel> fillMediaList(Uri uri, Cursor cursor, List<LocalMediaModel> dataList, int type) {
        // A null cursor leaves dataList as it was; an empty cursor ends the loop at once, because
        // isAfterLast is true after moveToFirst.
        if (cursor != null) {
            if (type == TYPE_IMAGE) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    LocalMediaModel mediaModel = new LocalMediaModel();
                    // Columns are read by name, so any projection works as long as it holds every
                    // column named here.
                    mediaModel.setId(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)));
                    // 10 marks images and 11 marks videos in the model; these values are distinct
                    // from TYPE_IMAGE and TYPE_VIDEO.
                    mediaModel.setMediaType(10);
                    mediaModel.setUri(ContentUris.withAppendedId(uri, mediaModel.getId()));
                    mediaModel.setAbsolutePath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
                    // dateTaken is filled from DATE_MODIFIED, not from a date-taken column.
                    mediaModel.setDateTaken(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED)));
                    mediaModel.setWidth(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH)));
                    mediaModel.setHeight(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT)));
                    mediaModel.setBucketId(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)));
                    // bucketPath here holds the display name, while buildBuckets puts the bucket
                    // id in the same field.
                    mediaModel.setBucketPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)));
                    dataList.add(mediaModel);
                }
            } else if (type == TYPE_VIDEO) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    LocalMediaModel mediaModel = new LocalMediaModel();
                    mediaModel.setId(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID)));
                    mediaModel.setMediaType(11);
                    mediaModel.setUri(ContentUris.withAppendedId(uri, mediaModel.getId()));
                    mediaModel.setAbsolutePath(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA)));
                    mediaModel.setDateTaken(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_MODIFIED)));
                    mediaModel.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)));
                    mediaModel.setResolution(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.RESOLUTION)));
                    mediaModel.setBucketId(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID)));
                    mediaModel.setBucketPath(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME)));
                    dataList.add(mediaModel);
                }
            }
        }
        return dataList;
    }

    /**
     * 填充媒体数据，视频按日期分组并插入分组标题项
     */
    private static List<LocalMediaModel> fillMediaListWithGroups(Uri uri, Cursor cursor, List<LocalMediaModel> dataList, int type) {
        // The image branch matches fillMediaList and adds no headers; only video rows are grouped.
        if (cursor != null) {
            if (type == TYPE_IMAGE) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    LocalMediaModel mediaModel = new LocalMediaModel();
                    mediaModel.setId(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)));
                    mediaModel.setMediaType(10);
                    mediaModel.setUri(ContentUris.withAppendedId(uri, mediaModel.getId()));
                    mediaModel.setAbsolutePath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
                    mediaModel.setDateTaken(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED)));
                    mediaModel.setWidth(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH)));
                    mediaModel.setHeight(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT)));
                    mediaModel.setBucketId(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)));
                    mediaModel.setBucketPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)));
                    dataList.add(mediaModel);
                }
            } else if (type == TYPE_VIDEO) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    String videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));

                    // Rows whose file fails AssetCopier.isValidFile are skipped entirely and start
                    // no header.
                    if (AssetCopier.isValidFile(videoPath)) {
                        long dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_MODIFIED));
                        // The day key for this row comes from DateUtils.dayStartSeconds. Items and
                        // headers both store it in dateAdded, so adjacent rows can be compared.
                        long groupInSeconds = DateUtils.dayStartSeconds(dateTaken);

                        // A header is added when the list is empty or when the last entry, header
                        // or video, carries a different day key. Only adjacent rows share a
                        // header, so one header per day needs a sort that keeps each day's rows
                        // together. Example with days D, D, E: [header D, v1, v2, header E, v3].
                        if (dataList.size() == 0 || dataList.get(dataList.size()-1).dateAdded != groupInSeconds) {
                            LocalMediaModel groupModel = new LocalMediaModel();
                            groupModel.position = LocalMediaModel.selectMode;//用于分类item图片类型
                            groupModel.title = DateUtils.formatSeconds(dateTaken, "yyyy年MM月dd日");
                            groupModel.dateAdded = groupInSeconds;// 按日期分组
                            dataList.add(groupModel);
                        }

                        LocalMediaModel mediaModel = new LocalMediaModel();
                        long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
                        // durationText is formatted in advance from the raw DURATION value, which
                        // is also kept through setDuration below.
                        mediaModel.durationText = DateUtils.formatDurationAuto(duration);
                        // Set on the video as well as on the header, so the check above works when
                        // the last entry is a video.
                        mediaModel.dateAdded = groupInSeconds;// 按日期分组

                        mediaModel.setId(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID)));
                        mediaModel.setBucketId(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID)));
                        mediaModel.setBucketPath(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME)));
                        mediaModel.setMediaType(11);
                        mediaModel.setUri(ContentUris.withAppendedId(uri, mediaModel.getId()));
                        mediaModel.setAbsolutePath(videoPath);
                        mediaModel.setDateTaken(dateTaken);
                        mediaModel.setDuration(duration);
                        mediaModel.setResolution(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.RESOLUTION)));
                        dataList.add(mediaModel);
                    }
                }
            }
        }
        return dataList;
    }

    /**
     * 按ID查询媒体
     *
     * @param id   媒体ID
     * @param type TYPE_IMAGE:图片
     *             TYPE_VIDEO:视频
     */
    private static LocalMediaModel queryMediaById(Context context, long id, int type) {
        // Returns null for a type other than TYPE_IMAGE or TYPE_VIDEO, when nothing matches, and
        // after a logged exception.
        Uri uri;
        String where;
        String[] selectionArgs;

        Cursor cursor = null;
        LocalMediaModel mediaModel = null;
        if (type == TYPE_IMAGE) {
            // The id test built next is combined with the full image selection, so an item outside
            // the MIME whitelist or caught by the exclusions is not found even with a valid id.
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            where = MediaStore.Images.ImageColumns._ID + "=? AND " + buildSelection(IMAGE_TYPE);
            selectionArgs = new String[]{String.valueOf(id)};
            try {
                // A null projection returns all columns, which the reads below need by name.
                cursor = context.getContentResolver().query(uri, null, where, selectionArgs, null);

                // Only the first row is read; _ID is the table's unique key, so at most one row
                // matches.
                if (cursor != null && cursor.moveToFirst()) {
                    mediaModel = new LocalMediaModel();
                    mediaModel.setId(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)));
                    mediaModel.setMediaType(10);
                    mediaModel.setUri(ContentUris.withAppendedId(uri, mediaModel.getId()));
                    mediaModel.setAbsolutePath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
                    mediaModel.setDateTaken(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED)));
                    // Width and height are read only from API 16 (JELLY_BEAN) on.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mediaModel.setHeight(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT)));
                        mediaModel.setWidth(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH)));
                    }
                    // Unlike the list helpers, this also fills DATE_ADDED, DESCRIPTION, latitude,
                    // longitude, MIME type, display name and size.
                    mediaModel.setDateAdded(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED)));
                    mediaModel.setMark(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DESCRIPTION)));
                    mediaModel.setLatitude(cursor.getDouble(cursor.getColumnIndex(MediaStore.Images.ImageColumns.LATITUDE)));
                    mediaModel.setLongitude(cursor.getDouble(cursor.getColumnIndex(MediaStore.Images.ImageColumns.LONGITUDE)));
                    mediaModel.setMimeType(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE)));
                    mediaModel.setFileName(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME)));
                    mediaModel.setFileSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE)));
                    mediaModel.setBucketId(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)));
                }
            } catch (Exception e) {
                Debug.i(e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (type == TYPE_VIDEO) {
            // Video lookups also pass the duration bounds, so a video outside
            // minDuration..maxDuration is not found by its id.
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            where = MediaStore.Video.VideoColumns._ID + "=? AND " + buildSelection(VIDEO_TYPE);
            selectionArgs = new String[]{String.valueOf(id)};
            try {
                cursor = context.getContentResolver().query(uri, null, where, selectionArgs, null);

                if (cursor != null && cursor.moveToFirst()) {
                    mediaModel = new LocalMediaModel();
                    mediaModel.setId(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID)));
                    mediaModel.setMediaType(11);
                    mediaModel.setUri(ContentUris.withAppendedId(uri, mediaModel.getId()));
                    mediaModel.setAbsolutePath(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA)));
                    mediaModel.setDateTaken(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_MODIFIED)));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mediaModel.setHeight(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT)));
                        mediaModel.setWidth(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.WIDTH)));
                    }
                    mediaModel.setDateAdded(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED)));
                    mediaModel.setMark(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DESCRIPTION)));
                    mediaModel.setLatitude(cursor.getDouble(cursor.getColumnIndex(MediaStore.Video.VideoColumns.LATITUDE)));
                    mediaModel.setLongitude(cursor.getDouble(cursor.getColumnIndex(MediaStore.Video.VideoColumns.LONGITUDE)));
                    mediaModel.setMimeType(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.MIME_TYPE)));
                    mediaModel.setFileName(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME)));
                    mediaModel.setFileSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE)));
                    mediaModel.setBucketId(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID)));
                    mediaModel.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)));
                    mediaModel.setResolution(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.RESOLUTION)));
                }
            } catch (Exception e) {
                Debug.i(e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return mediaModel;
    }

    /**
     * 按路径查询媒体
     *
     * @param path 媒体路径
     * @param type TYPE_IMAGE:图片
     *             TYPE_VIDEO:视频
     */
    private static LocalMediaModel queryMediaByPath(Context context, String path, int type) {
        Uri uri;
        String where;
        String[] selectionArgs;

        Cursor cursor = null;
        LocalMediaModel mediaModel = null;
        if (type == TYPE_IMAGE) {
            // DATA is compared with =, so the path must equal the stored value exactly; the filter
            // rules are the same as in queryMediaById.
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            where = MediaStore.Images.ImageColumns.DATA + "=? AND " + buildSelection(IMAGE_TYPE);
            selectionArgs = new String[]{path};
            try {
                cursor = context.getContentResolver().query(uri, null, where, selectionArgs, null);

                if (cursor != null && cursor.moveToFirst()) {
                    mediaModel = new LocalMediaModel();
                    mediaModel.setId(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)));
                    mediaModel.setMediaType(10);
                    mediaModel.setUri(ContentUris.withAppendedId(uri, mediaModel.getId()));
                    mediaModel.setAbsolutePath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
                    mediaModel.setDateTaken(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED)));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mediaModel.setHeight(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT)));
                        mediaModel.setWidth(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH)));
                    }
                    mediaModel.setDateAdded(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED)));
                    mediaModel.setMark(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DESCRIPTION)));
                    mediaModel.setLatitude(cursor.getDouble(cursor.getColumnIndex(MediaStore.Images.ImageColumns.LATITUDE)));
                    mediaModel.setLongitude(cursor.getDouble(cursor.getColumnIndex(MediaStore.Images.ImageColumns.LONGITUDE)));
                    mediaModel.setMimeType(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE)));
                    mediaModel.setFileName(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME)));
                    mediaModel.setFileSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE)));
                    mediaModel.setBucketId(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)));
                }
            } catch (Exception e) {
                Debug.i(e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (type == TYPE_VIDEO) {
            // Media.DATA names the same DATA column that the video fields below read.
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            where = MediaStore.Video.Media.DATA + "=? AND " + buildSelection(VIDEO_TYPE);
            selectionArgs = new String[]{path};
            try {
                cursor = context.getContentResolver().query(uri, null, where, selectionArgs, null);

                if (cursor != null && cursor.moveToFirst()) {
                    mediaModel = new LocalMediaModel();
                    mediaModel.setId(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID)));
                    mediaModel.setMediaType(11);
                    mediaModel.setUri(ContentUris.withAppendedId(uri, mediaModel.getId()));
                    mediaModel.setAbsolutePath(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA)));
                    mediaModel.setDateTaken(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_MODIFIED)));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mediaModel.setHeight(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT)));
                        mediaModel.setWidth(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.WIDTH)));
                    }
                    mediaModel.setDateAdded(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED)));
                    mediaModel.setMark(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DESCRIPTION)));
                    mediaModel.setLatitude(cursor.getDouble(cursor.getColumnIndex(MediaStore.Video.VideoColumns.LATITUDE)));
                    mediaModel.setLongitude(cursor.getDouble(cursor.getColumnIndex(MediaStore.Video.VideoColumns.LONGITUDE)));
                    mediaModel.setMimeType(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.MIME_TYPE)));
                    mediaModel.setFileName(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME)));
                    mediaModel.setFileSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE)));
                    mediaModel.setBucketId(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID)));
                    mediaModel.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)));
                    mediaModel.setResolution(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.RESOLUTION)));
                }
            } catch (Exception e) {
                Debug.i(e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return mediaModel;
    }

    /**
     * 构建查询条件
     */
    private static String buildSelection(String type) {
        // Starts with a prefix match: 'image%' takes every image/ subtype before the terms below
        // narrow it. Each value is placed between single quotes as is, so values must not contain
        // a quote.
        String where = MediaStore.Files.FileColumns.MIME_TYPE + " LIKE '" + type + "%'";

        // Null or empty exclusion arrays add nothing.
        if (IMAGE_TYPE.equals(type) && excludedImageMimeTypes != null && excludedImageMimeTypes.length > 0) {
            for (String excludedImageMimeType : excludedImageMimeTypes) {
                where += " AND " + MediaStore.Files.FileColumns.MIME_TYPE + " != '" + excludedImageMimeType + "'";
            }
        }
        // Example with the default whitelist: " AND mime_type IN
        // ('image/png','image/jpg','image/jpeg','image/bmp','image/x-ms-bmp')". The last element
        // closes the list with ")", and every other element adds a comma.
        if (IMAGE_TYPE.equals(type) && imageMimeTypes != null && imageMimeTypes.length > 0) {
            StringBuilder imageMimeTypeSb = new StringBuilder(" AND " + MediaStore.Files.FileColumns.MIME_TYPE + " IN (");
            for (int i = 0; i < imageMimeTypes.length; i++) {
                imageMimeTypeSb.append("'");
                imageMimeTypeSb.append(imageMimeTypes[i]);
                imageMimeTypeSb.append("'");
                if (i == imageMimeTypes.length - 1) {
                    imageMimeTypeSb.append(")");
                } else {
                    imageMimeTypeSb.append(",");
                }
            }
            where += imageMimeTypeSb.toString();
        }

        // The video terms use MediaStore.Video.Media.MIME_TYPE, the same column name as the Files
        // column used above.
        if (VIDEO_TYPE.equals(type) && excludedVideoMimeTypes != null && excludedVideoMimeTypes.length > 0) {
            for (String excludedVideoMimeType : excludedVideoMimeTypes) {
                where += " AND " + MediaStore.Video.Media.MIME_TYPE + " != '" + excludedVideoMimeType + "'";
            }
        }
        if (VIDEO_TYPE.equals(type) && videoMimeTypes != null && videoMimeTypes.length > 0) {
            StringBuilder videoMimeTypeSb = new StringBuilder(" AND " + MediaStore.Video.Media.MIME_TYPE + " IN (");
            for (int i = 0; i < videoMimeTypes.length; i++) {
                videoMimeTypeSb.append("'");
                videoMimeTypeSb.append(videoMimeTypes[i]);
                videoMimeTypeSb.append("'");
                if (i == videoMimeTypes.length - 1) {
                    videoMimeTypeSb.append(")");
                } else {
                    videoMimeTypeSb.append(",");
                }
            }
            where += videoMimeTypeSb.toString();
        }

        // With the defaults, the video selection ends in " AND duration >= '1' AND duration <=
        // '9223372036854775807'"; a bound of 0 or less leaves its term out.
        if (VIDEO_TYPE.equals(type) && minDuration > 0) {
            where += " AND " + MediaStore.Video.Media.DURATION + " >= '" + minDuration + "'";
        }
        if (VIDEO_TYPE.equals(type) && maxDuration > 0) {
            where += " AND " + MediaStore.Video.Media.DURATION + " <= '" + maxDuration + "'";
        }
        // Rebuilt on every call from the static fields, so a setter change applies from the next
        // query onward.
        return where;
    }

    public static String[] getExcludedImageMimeTypes() {
        return excludedImageMimeTypes;
    }

    /**
     * Takes effect from the next query. The array is stored as passed, so later changes to its
     * elements also change the selection.
     */
    public static void setExcludedImageMimeTypes(String[] excludedImageMimeTypes) {
        MediaQuery.excludedImageMimeTypes = excludedImageMimeTypes;
    }

    public static String[] getImageMimeTypes() {
        return imageMimeTypes;
    }

    /**
     * Passing null or an empty array removes the IN term, so any image/ type that is not excluded
     * is returned.
     */
    public static void setImageMimeTypes(String[] imageMimeTypes) {
        MediaQuery.imageMimeTypes = imageMimeTypes;
    }

    public static String[] getExcludedVideoMimeTypes() {
        return excludedVideoMimeTypes;
    }

    public static void setExcludedVideoMimeTypes(String[] excludedVideoMimeTypes) {
        MediaQuery.excludedVideoMimeTypes = excludedVideoMimeTypes;
    }

    public static String[] getVideoMimeTypes() {
        return videoMimeTypes;
    }

    public static void setVideoMimeTypes(String[] videoMimeTypes) {
        MediaQuery.videoMimeTypes = videoMimeTypes;
    }

    public static long getMinDuration() {
        return minDuration;
    }

    /**
     * 0 or less removes the lower bound, including the default exclusion of NULL durations.
     */
    public static void setMinDuration(long minDuration) {
        MediaQuery.minDuration = minDuration;
    }

    /**
     * 0 or less removes the upper bound. Nothing keeps it above minDuration, and a maximum below
     * the minimum matches no video.
     */
    public static void setMaxDuration(long maxDuration) {
        MediaQuery.maxDuration = maxDuration;
    }

    public static long getMaxDuration() {
        return maxDuration;
    }

    /**
     * Maps a file extension to a MIME type through Android's MimeTypeMap; returns null when
     * AssetCopier.getFileExtension gives null or the map does not know the extension.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = AssetCopier.getFileExtension(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }
}
