/*
 * A parcelable project record that can also act as an active database entity: after
 * attachDaoSession it can update, delete and refresh itself and lazily load its timelines through
 * the session. Timelines are fetched by project id on first load, sorted by layer and cached in
 * the entity until resetTimelineEntities clears them. writeToParcel and the Parcel constructor
 * share one field order, and copy and clone both rely on that round trip, first loading timelines
 * so the copy carries them. The session and DAO are not parcelled, so copies come back detached.
 */
package com.renvozo.nortadex.data.db;

import android.os.Parcel;
import android.os.Parcelable;

import de.greenrobot.dao.DaoException;

import common.CollectionUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ProjectEntity implements Parcelable ,Cloneable{
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy, so it needs either loaded timelines or an attached session, and can
        // throw the unchecked DaoException instead of CloneNotSupportedException.
        return copy();
    }

    /**
     * A raw Creator assigned to a typed field; createFromParcel relies on the Parcel constructor
     * reading fields in exactly the order writeToParcel writes them.
     */
    public static final Creator<ProjectEntity> CREATOR=new Creator() {
        public ProjectEntity createFromParcel(Parcel in) {
            return new ProjectEntity(in);
        }

        public ProjectEntity[] newArray(int size) {
            return new ProjectEntity[size];
        }
    };
    private Long projectId;
    private String name;
    private Date createdDate;
    private Date modifiedDate;
    private long startTime;
    private String description;
    private String tag;
    private boolean hidden;
    private String filePath;
    private int sortOrder;
    private String note;
    private Long templateId;
    private long updateTime;
    private long endTime;
    private int width;
    private int height;
    private String remoteId;
    private boolean locked;
    private boolean synced;
    private long version;
    private boolean deleted;
    private boolean published;
    /**
     * The 0.6f default holds only for the no-argument and id-only constructors; the full
     * constructor and the Parcel constructor overwrite it.
     */
    private float aspectRatio=0.6f;
    private boolean favorite;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ProjectEntityDao dao;

    private List<TimelineEntity> timelineEntities;




    public ProjectEntity() {
    }

    /**
     * Each read must match writeToParcel's write in position and type; inserting or reordering one
     * field shifts every later read onto the wrong field.
     */
    protected ProjectEntity(Parcel in) {
        projectId = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        long tmpCreatedDate =in.readLong();
        // -1 is the marker writeToParcel uses for a null date, so it maps back to null here.
        createdDate =tmpCreatedDate ==-1?null:new Date(tmpCreatedDate);
        long tmpModifiedDate = in.readLong();
        modifiedDate=tmpModifiedDate==-1?null:new Date(tmpModifiedDate);
        startTime = in.readLong();
        description = in.readString();
        tag = in.readString();
        // Booleans travel as one byte, 1 or 0; any non-zero byte reads back as true.
        hidden = in.readByte() != 0;
        filePath = in.readString();
        sortOrder = in.readInt();
        note = in.readString();
        templateId = (Long) in.readValue(Long.class.getClassLoader());
        updateTime = in.readLong();
        endTime = in.readLong();
        width = in.readInt();
        height = in.readInt();
        remoteId = in.readString();
        locked = in.readByte() != 0;
        synced = in.readByte() != 0;
        version = in.readLong();
        deleted = in.readByte() != 0;
        published = in.readByte() != 0;
        aspectRatio = in.readFloat();
        favorite = in.readByte() != 0;
        // A list written as null comes back as null, so timelines that were never loaded stay
        // unloaded in the rebuilt entity and loadTimelineEntities will query for them again.
        timelineEntities = in.createTypedArrayList(TimelineEntity.CREATOR);
    }

    public ProjectEntity(Long projectId) {
        this.projectId = projectId;
    }

    /**
     * Sets every persisted column but leaves timelineEntities, daoSession and dao null, so the
     * entity stays detached until attachDaoSession is called.
     */
    public ProjectEntity(Long projectId, String name, Date createdDate, Date modifiedDate, long startTime, String description, String tag, boolean hidden, String filePath, int sortOrder, String note, Long templateId, long updateTime, long endTime, int width, int height, String remoteId, boolean locked, boolean synced, long version, boolean deleted, boolean published, float aspectRatio, boolean favorite) {
        this.projectId = projectId;
        this.name = name;
        this.createdDate = createdDate;
        this.modifiedDate = modifiedDate;
        this.startTime = startTime;
        this.description = description;
        this.tag = tag;
        this.hidden = hidden;
        this.filePath = filePath;
        this.sortOrder = sortOrder;
        this.note = note;
        this.templateId = templateId;
        this.updateTime = updateTime;
        this.endTime = endTime;
        this.width = width;
        this.height = height;
        this.remoteId = remoteId;
        this.locked = locked;
        this.synced = synced;
        this.version = version;
        this.deleted = deleted;
        this.published = published;
        this.aspectRatio = aspectRatio;
        this.favorite = favorite;
    }

    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, after which update, delete, refresh and any timeline
        // load that needs the database throw DaoException.
        dao = daoSession != null ? daoSession.getProjectEntityDao() : null;
    }

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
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

    public String getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /** Returns the timelines loaded so far, without querying the database. */
    public List<TimelineEntity> getTimelineEntities() {
        return timelineEntities;
    }

    /** Clears the loaded timelines, so the next load queries them afresh. */
    public synchronized void resetTimelineEntities() {
        timelineEntities = null;
    }

    /** Entity must be attached to a DAO context. */
    public void update() {
        // update, delete and refresh share this guard; dao is non-null only after attachDaoSession
        // with a non-null session.
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        dao.update(this);
    }

    /** Entity must be attached to a DAO context. */
    public void delete() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        dao.delete(this);
    }

    /** Entity must be attached to a DAO context. */
    public void refresh() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        dao.refresh(this);
    }

    public ProjectEntity copy() {
        // Loading first makes the copy include the timelines; if they are not loaded yet and no
        // session is attached, this throws DaoException before any Parcel is obtained.
        loadTimelineEntities();
        Parcel source = Parcel.obtain();
        this.writeToParcel(source, 0);
        // Rewinds to position 0 so reading starts at the first written field rather than past the
        // end of the data.
        source.setDataPosition(0);
        ProjectEntity newEntity =  CREATOR.createFromParcel(source);
        // Recycled only after createFromParcel has built the new entity from it.
        source.recycle();
        return newEntity;
    }

    public List<TimelineEntity> loadTimelineEntities() {
        // Unsynchronized first check: the query and sort run outside the lock, so two threads may
        // both query, but only the first to enter the synchronized block stores its list.
        if (timelineEntities == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }

            // projectId must be non-null here, since longValue() on a null Long throws
            // NullPointerException.
            List<TimelineEntity> timelineEntitiesNew = daoSession.getTimelineEntityDao().findByProjectId(projectId.longValue());
            // Sorting is skipped when CollectionUtils.isEmpty reports the list empty.
            if(!CollectionUtils.isEmpty(timelineEntitiesNew)){
                //sort by layer
                Collections.sort(timelineEntitiesNew, new Comparator(){
                    @Override
                    public int compare(Object first, Object second) {
                        return compareLayers((TimelineEntity) first, (TimelineEntity) second);
                    }


                    public int compareLayers(TimelineEntity entity1, TimelineEntity entity2) {
                        // Ascending by layer: for layers 3 and 1 the result is 2, positive, so the
                        // layer-1 timeline comes first; Collections.sort is stable, so equal
                        // layers keep query order.
                        return entity1.getLayer() - entity2.getLayer();

                    }
                });
            }
            // Locks on this, the same monitor as resetTimelineEntities, so a reset cannot
            // interleave with the store.
            synchronized (this) {
                if (timelineEntities == null) {
                    // If the query returned null the field stays null and the next call queries
                    // again.
                    timelineEntities = timelineEntitiesNew;
                }
            }
        }
        // Returns the cached list itself, so callers that modify it change the entity's timelines.
        return timelineEntities;
    }




    @Override
    public int describeContents() {
        // 0 means the parcelled data carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the nullable Long ids so that null survives; the Parcel
        // constructor reads them back with readValue.
        dest.writeValue(projectId);
        dest.writeString(name);
        // A null date is written as -1L because writeLong has no null.
        dest.writeLong(createdDate !=null? createdDate.getTime(): -1L);
        dest.writeLong(modifiedDate !=null? modifiedDate.getTime(): -1L);
        dest.writeLong(startTime);
        dest.writeString(description);
        dest.writeString(tag);
        dest.writeByte((byte) (hidden ? 1 : 0));
        dest.writeString(filePath);
        dest.writeInt(sortOrder);
        dest.writeString(note);
        dest.writeValue(templateId);
        dest.writeLong(updateTime);
        dest.writeLong(endTime);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(remoteId);
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeByte((byte) (synced ? 1 : 0));
        dest.writeLong(version);
        dest.writeByte((byte) (deleted ? 1 : 0));
        dest.writeByte((byte) (published ? 1 : 0));
        dest.writeFloat(aspectRatio);
        dest.writeByte((byte) (favorite ? 1 : 0));
        // Each TimelineEntity is written through its own writeToParcel; a null list is written as
        // a null marker.
        dest.writeTypedList(timelineEntities);
    }
}
