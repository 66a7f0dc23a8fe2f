/*
 * Parcelable value holder for one bucket of local media. It holds counts per media type, a cover
 * given as both Uri and path, the LocalMediaModel entries, a separate selected list, a name, a
 * path, a type and a modification time. Instances are filled through setters. They are passed
 * between components through the Parcel constructor and writeToParcel, which must read and write
 * the same fields in the same order.
 */
package com.renvozo.apputils.MediaProvider;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BucketModel implements Parcelable {
    public static final String ALL_BUCKET_ID = "-1";

    private int imageCount;
    private int videoCount;
    private int audioCount;
    private Uri coverUri;
    /**
     * Both lists start empty rather than null, and the getters return these live lists, so changes
     * a caller makes to them change this model.
     */
    private List<LocalMediaModel> mediaList = new ArrayList<LocalMediaModel>();
    private List<LocalMediaModel> selectedList = new ArrayList<LocalMediaModel>();
    /**
     * count changes only through setCount and is kept apart from the three per-type counters;
     * nothing here derives it from them.
     */
    private int count;
    private int type;
    private String bucketName;
    private String bucketPath;
    private String coverPath;
    private long dateModified;


    public BucketModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: three ints, the Uri, the
     * typed media list, type, three strings and the long. A new field must go at the same position
     * in both methods, or every later field reads shifted data. count and selectedList are not in
     * the parcel, so a copy read back has count 0 and an empty selected list.
     */
    protected BucketModel(Parcel in) {
        imageCount = in.readInt();
        videoCount = in.readInt();
        audioCount = in.readInt();
        coverUri = in.readParcelable(Uri.class.getClassLoader());
        // createTypedArrayList rebuilds each entry through LocalMediaModel.CREATOR and replaces
        // the initial empty list.
        mediaList = in.createTypedArrayList(LocalMediaModel.CREATOR);
        type = in.readInt();
        bucketName = in.readString();
        bucketPath = in.readString();
        coverPath = in.readString();
        dateModified = in.readLong();
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getAudioCount() {
        return audioCount;
    }

    public void setAudioCount(int audioCount) {
        this.audioCount = audioCount;
    }

    public Uri getCoverUri() {
        return coverUri;
    }

    public void setCoverUri(Uri coverUri) {
        this.coverUri = coverUri;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getBucketPath() {
        return bucketPath;
    }

    public void setBucketPath(String bucketPath) {
        this.bucketPath = bucketPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public List<LocalMediaModel> getMediaList() {
        return mediaList;
    }

    /**
     * Stores the passed reference itself, so the caller and this model share one list, and a null
     * is kept as null.
     */
    public void setMediaList(List<LocalMediaModel> mediaList) {
        this.mediaList = mediaList;
    }


    public List<LocalMediaModel> getSelectedList() {
        return selectedList;
    }

    public void setSelectedList(List<LocalMediaModel> selectedList) {
        this.selectedList = selectedList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }


    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(imageCount);
        dest.writeInt(videoCount);
        dest.writeInt(audioCount);
        dest.writeParcelable(coverUri, 0);
        dest.writeTypedList(mediaList);
        dest.writeInt(type);
        dest.writeString(bucketName);
        dest.writeString(bucketPath);
        dest.writeString(coverPath);
        dest.writeLong(dateModified);
    }

    public static final Creator<BucketModel> CREATOR = new Creator<BucketModel>() {
        @Override
        public BucketModel createFromParcel(Parcel in) {
            return new BucketModel(in);
        }

        @Override
        public BucketModel[] newArray(int size) {
            return new BucketModel[size];
        }
    };
}
