/*
 * Describes one local image or video: its store id, Uri, paths, size, timing, location, dimensions
 * and selection state. It is Parcelable through a constructor and writeToParcel, which must keep
 * the same field order. Two objects are equal by file path, or by media id when there is no path,
 * and they are ordered by dateTaken with newer items first. The static selectMode and nextId are
 * shared by all instances; like position, title, mimeType and timestamp, they are not carried
 * across a parcel.
 */
package com.renvozo.apputils.MediaProvider;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * 本地图片和视频对象
 */

public class LocalMediaModel implements Parcelable, Cloneable, Comparable {


    /**
     * Type codes 10 and 11; setMediaType accepts any int and does not check it against them.
     */
    public static final int TYPE_IMAGE = 10;
    public static final int TYPE_VIDEO = 11;

    /**
     * Both fields are static, so every instance sees one shared value, and parcelling an item does
     * not copy them.
     */
    public static int selectMode = 1;     // 图片选择模式
    public static int nextId;
    /**
     * selected and checked are two independent flags. Both are written to the parcel even though
     * they are transient, because transient only affects Java serialization.
     */
    private transient boolean selected;
    public int position;
    public String title;
    public String mimeType;
    public long timestamp;


    private long mediaId;
    private int mediaType;
    private Uri uri;
    private String filePath;
    private String thumbnailPath;
    private long fileSize;
    private String displayName;
    private long duration;
    private long dateTaken;
    private String bucketName;   // 图片所在bucket/文件夹名字
    private double latitude;
    private double longitude;
    private int width;
    private int height;
    private int orientation;
    private String originalPath;  // 原图path
    /**
     * extra starts as "" for new objects, but a copy read from a parcel takes whatever string was
     * written, which may be null after setExtra(null).
     */
    private String extra = "";
    private long sortTime;
    private String note;
    /**
     * selectionIndex is stored and parcelled as given; this class does not keep it in step with
     * selected.
     */
    private int selectionIndex; // 被选中的位置
    private transient boolean checked;

    public LocalMediaModel() {
        this.selected = false;
    }

    /**
     * The field order here must match writeToParcel one for one. checked comes first and selected
     * last, each as a byte in which any nonzero value reads as true.
     */
    protected LocalMediaModel(Parcel in) {
        checked = in.readByte() != 0;
        mediaId = in.readLong();
        mediaType = in.readInt();
        uri = in.readParcelable(Uri.class.getClassLoader());
        filePath = in.readString();
        thumbnailPath = in.readString();
        fileSize = in.readLong();
        displayName = in.readString();
        duration = in.readLong();
        dateTaken = in.readLong();
        bucketName = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        width = in.readInt();
        height = in.readInt();
        orientation = in.readInt();
        originalPath = in.readString();
        extra = in.readString();
        sortTime = in.readLong();
        note = in.readString();
        selectionIndex = in.readInt();
        selected = in.readByte() != 0;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getMediaId() {
        return mediaId;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public int getSelectionIndex() {
        return selectionIndex;
    }

    public void setSelectionIndex(int selectionIndex) {
        this.selectionIndex = selectionIndex;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public long getSortTime() {
        return sortTime;
    }

    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isChecked() {
        return checked;
    }


    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LocalMediaModel that = (LocalMediaModel) o;

        // Equality uses only filePath when this object has one, and otherwise only mediaId. Fields
        // such as uri or the selection flags do not count, so two objects for the same file with
        // different flags are equal.
        if (filePath != null) {
            return filePath.equals(that.filePath);
        } else {
            return mediaId == that.mediaId;
        }

    }

    @Override
    public int hashCode() {
        int result = 1;
        // Combines the same key that equals reads: the hash of filePath, or the hash of mediaId
        // boxed as a Long when filePath is null.
        result = 31 * result + (filePath != null ? filePath.hashCode() : Long.valueOf(mediaId).hashCode());
        return result;
    }

    @Override
    public int compareTo(@NonNull Object another) {
        // An argument that is not a LocalMediaModel throws ClassCastException.
        return compareByDateTaken((LocalMediaModel) another);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.checked ? 1 : 0));
        dest.writeLong(this.mediaId);
        dest.writeInt(this.mediaType);
        dest.writeParcelable(this.uri, flags);
        dest.writeString(this.filePath);
        dest.writeString(this.thumbnailPath);
        dest.writeLong(this.fileSize);
        dest.writeString(this.displayName);
        dest.writeLong(this.duration);
        dest.writeLong(this.dateTaken);
        dest.writeString(this.bucketName);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.orientation);
        dest.writeString(this.originalPath);
        dest.writeString(this.extra);
        dest.writeLong(this.sortTime);
        dest.writeString(this.note);
        dest.writeInt(this.selectionIndex);
        dest.writeByte((byte) (this.selected ? 1 : 0));
    }

    public static final Creator<LocalMediaModel> CREATOR = new Creator<LocalMediaModel>() {
        @Override
        public LocalMediaModel createFromParcel(Parcel in) {
            return new LocalMediaModel(in);
        }

        @Override
        public LocalMediaModel[] newArray(int size) {
            return new LocalMediaModel[size];
        }
    };

    /**
     * Returns the other item's dateTaken minus this one's, so a larger (newer) dateTaken sorts
     * first. For example, this at 1000 against another at 3000 gives 2000, which places this after
     * another.
     */
    public int compareByDateTaken(@NonNull LocalMediaModel another) {
        long time = another.getDateTaken() - getDateTaken();
        // A difference outside the int range is clamped to plus or minus Integer.MAX_VALUE rather
        // than wrapping on the cast, so 5,000,000,000 returns 2147483647.
        if (time > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        } else if (time < -Integer.MAX_VALUE) {
            return -Integer.MAX_VALUE;
        } else {
            return (int) time;
        }
    }


}
