/*
 * A parcelable record for one timeline clip, holding paths, timing, speed, volume, rotation,
 * layer, opacity, trim and fade values plus a flags int. copy and clone write the entity into a
 * Parcel and read a new one back, so writeToParcel and the Parcel constructor must list fields in
 * the same order. ProjectEntity sorts these records by layer and rebuilds them through CREATOR
 * when it is copied. The projectId, width and height accessors have no storage of their own and
 * read and write fadeIn, volume and rotation.
 */
package com.renvozo.nortadex.data.db;

import android.os.Parcel;
import android.os.Parcelable;

public class TimelineEntity  implements Parcelable,Cloneable{
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns copy(), a Parcel round trip, so it never throws CloneNotSupportedException and
        // never calls Object.clone.
        return copy();
    }

    /**
     * A raw Creator assigned to a typed field; ProjectEntity passes it to createTypedArrayList to
     * rebuild its timeline list.
     */
    public static final Creator<TimelineEntity> CREATOR = new Creator() {
        public TimelineEntity createFromParcel(Parcel in) {
            return new TimelineEntity(in);
        }
        public TimelineEntity[] newArray(int size) {
            return new TimelineEntity[size];
        }
    };
    /**
     * A nullable Long, which is why it is written with writeValue and read back with readValue.
     */
    private Long timelineId;
    private int trackType;
    private String label;
    private String mediaPath;
    private String thumbnailPath;
    private long inPoint;
    private long outPoint;
    private float speed;
    private int volume;
    private int rotation;
    private long duration;
    /**
     * ProjectEntity.loadTimelineEntities sorts timelines by this field in ascending order.
     */
    private int layer;
    private float opacity;
    private long trimStart;
    private long trimEnd;
    /**
     * Shared with getProjectId and setProjectId: after setProjectId(42), getFadeIn() returns 42.
     */
    private long fadeIn;
    private long fadeOut;
    private long lastModified;
    private int flags;

    public TimelineEntity() {
    }

    public TimelineEntity(Long timelineId) {
        this.timelineId = timelineId;
    }

    public TimelineEntity(Long timelineId, int trackType, String label, String mediaPath, String thumbnailPath, long inPoint, long outPoint, float speed, int volume, int rotation, long duration, int layer, float opacity, long trimStart, long trimEnd, long fadeIn, long fadeOut, long lastModified, int flags) {
        this.timelineId = timelineId;
        this.trackType = trackType;
        this.label = label;
        this.mediaPath = mediaPath;
        this.thumbnailPath = thumbnailPath;
        this.inPoint = inPoint;
        this.outPoint = outPoint;
        this.speed = speed;
        this.volume = volume;
        this.rotation = rotation;
        this.duration = duration;
        this.layer = layer;
        this.opacity = opacity;
        this.trimStart = trimStart;
        this.trimEnd = trimEnd;
        this.fadeIn = fadeIn;
        this.fadeOut = fadeOut;
        this.lastModified = lastModified;
        this.flags = flags;
    }

    public Long getTimelineId() {
        return timelineId;
    }

    public void setTimelineId(Long timelineId) {
        this.timelineId = timelineId;
    }

    public int getTrackType() {
        return trackType;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public long getInPoint() {
        return inPoint;
    }

    public void setInPoint(long inPoint) {
        this.inPoint = inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public void setOutPoint(long outPoint) {
        this.outPoint = outPoint;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public long getTrimStart() {
        return trimStart;
    }

    public void setTrimStart(long trimStart) {
        this.trimStart = trimStart;
    }

    public long getTrimEnd() {
        return trimEnd;
    }

    public void setTrimEnd(long trimEnd) {
        this.trimEnd = trimEnd;
    }

    public long getFadeIn() {
        return fadeIn;
    }

    public void setFadeIn(long fadeIn) {
        this.fadeIn = fadeIn;
    }

    public long getFadeOut() {
        return fadeOut;
    }

    public void setFadeOut(long fadeOut) {
        this.fadeOut = fadeOut;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * TimelineEntityDao names the columns differently and binds them by position: its PROJECT_ID
     * (what findByProjectId looks up) is this entity's fadeIn, its WIDTH and HEIGHT are volume and
     * rotation, its PATH is label.
     */
    public long getProjectId() {
        return fadeIn;
    }

    public void setProjectId(long projectId) {
        this.fadeIn = projectId;
    }

    public int getWidth() {
        return volume;
    }

    public void setWidth(int width) {
        // setWidth(1080) overwrites volume, so getVolume() then returns 1080 and the earlier
        // volume is lost; setHeight and rotation behave the same way.
        this.volume = width;
    }

    public int getHeight() {
        return rotation;
    }

    public void setHeight(int height) {
        this.rotation = height;
    }

    /**
     * Unlike ProjectEntity.copy there is nothing to load first, so this needs no DAO session;
     * every field is rebuilt from the Parcel.
     */
    public TimelineEntity copy() {
        Parcel source = Parcel.obtain();
        this.writeToParcel(source, 0);
        // Rewinding to 0 makes the reader start at the first written field.
        source.setDataPosition(0);
        TimelineEntity newEntity = CREATOR.createFromParcel(source);
        source.recycle();
        return newEntity;
    }
    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format; the Parcel constructor reads back in this order, so
        // a new field must be added at the same position in both.
        dest.writeValue(timelineId);
        dest.writeInt(trackType);
        dest.writeString(label);
        dest.writeString(mediaPath);
        dest.writeString(thumbnailPath);
        dest.writeLong(inPoint);
        dest.writeLong(outPoint);
        dest.writeFloat(speed);
        dest.writeInt(volume);
        dest.writeInt(rotation);
        dest.writeLong(duration);
        dest.writeInt(layer);
        dest.writeFloat(opacity);
        dest.writeLong(trimStart);
        dest.writeLong(trimEnd);
        dest.writeLong(fadeIn);
        dest.writeLong(fadeOut);
        dest.writeLong(lastModified);
        // this.flags is needed because the parameter named flags shadows the field; writing flags
        // alone would write the Parcel flags argument instead.
        dest.writeInt(this.flags);

    }
    /**
     * Reads must mirror writeToParcel exactly; a mismatch shifts every following value onto the
     * wrong field.
     */
    protected TimelineEntity(Parcel in) {
        timelineId = (Long) in.readValue(Long.class.getClassLoader());
        trackType = in.readInt();
        label = in.readString();
        mediaPath = in.readString();
        thumbnailPath = in.readString();
        inPoint = in.readLong();
        outPoint = in.readLong();
        speed = in.readFloat();
        volume = in.readInt();
        rotation = in.readInt();
        duration = in.readLong();
        layer = in.readInt();
        opacity = in.readFloat();
        trimStart = in.readLong();
        trimEnd = in.readLong();
        fadeIn = in.readLong();
        fadeOut = in.readLong();
        lastModified = in.readLong();
        // No parameter shadows flags here, so the plain name assigns the field.
        flags = in.readInt();
    }
}
