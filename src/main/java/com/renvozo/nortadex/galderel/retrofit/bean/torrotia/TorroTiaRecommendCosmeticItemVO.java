/*
 * Describes one recommended cosmetic with catalog ids, category names, scores, price, timestamps
 * kept as strings, and two nested lists of property and media records. Its one derived value is
 * getPic, which prefers sellPicture and otherwise scans the media list for the first picture entry
 * with a non-empty URL. TorroTiaAnalysisVO's recommended items call getPic through getItemPic, so
 * changing this fallback changes the pictures returned for those items.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.torrotia;

import android.text.TextUtils;

import com.renvozo.nortadex.core.bean.IHttpVO;

import common.CollectionUtils;

import java.util.List;

public class TorroTiaRecommendCosmeticItemVO implements IHttpVO {
    /**
     * id and makeupId are separate longs; nothing here relates one to the other.
     */
    private long id;
    private long makeupId;
    private String makeupName;
    private String makeupEnName;
    private String makeupAliasName;
    /**
     * Brand and category ids are stored as strings rather than longs, unlike id and makeupId.
     */
    private String makeupBrandId;
    private String oneCategoryId;
    private String twoCategoryId;
    private String threeCategoryId;
    private String oneCategoryName;  //一级分类名
    private String twoCategoryName;  //二级分类名
    private String threeCategoryName;  //三级分类名
    /**
     * wareIntroduce, wareId and wareHouseId are plain strings with no checks.
     */
    private String wareIntroduce;
    private String wareId;
    private String wareHouseId;
    /**
     * makeupStatus is a string, so its allowed values are not fixed by any type here.
     */
    private String makeupStatus;
    /**
     * Both scores are primitives and default to 0.0 when absent.
     */
    private double makeupScore;
    private double makeupSafeScore;
    /**
     * Creation and modification times are plain strings; gmeCreate is used as spelled, and its
     * accessors carry the same spelling.
     */
    private String gmeCreate;
    private String gmtModified;
    /**
     * consultPrice is a double here but a String in MakeupPropertyVO.
     */
    private double consultPrice;
    /**
     * First choice in getPic; getSellPicture returns it raw with no fallback.
     */
    private String sellPicture;
    /**
     * effect and problem are free strings; TorroTiaAnalysisVO's problem code is a separate field
     * and is not matched against these here.
     */
    private String effect;
    private String problem;
    /**
     * isDelete is an int here but a String in MakeupPropertyVO.
     */
    private int isDelete;
    /**
     * Either list may be null; getPic guards the media list with CollectionUtils.isEmpty before
     * iterating.
     */
    private List<MakeupPropertyVO> mongoMakeupPropertyDTOList;
    private List<MakeupMediaHouseVO> mongoMakeupMediaHouseDTOList;

    public List<MakeupPropertyVO> getMongoMakeupPropertyDTOList() {
        return mongoMakeupPropertyDTOList;
    }

    public void setMongoMakeupPropertyDTOList(List<MakeupPropertyVO> mongoMakeupPropertyDTOList) {
        this.mongoMakeupPropertyDTOList = mongoMakeupPropertyDTOList;
    }

    public List<MakeupMediaHouseVO> getMongoMakeupMediaHouseDTOList() {
        return mongoMakeupMediaHouseDTOList;
    }

    public void setMongoMakeupMediaHouseDTOList(
            List<MakeupMediaHouseVO> mongoMakeupMediaHouseDTOList) {
        this.mongoMakeupMediaHouseDTOList = mongoMakeupMediaHouseDTOList;
    }

    /**
     * Picks a picture URL in order: a non-empty sellPicture, then the first type-2 media entry
     * with a non-empty pictureUrl. With sellPicture null and media entries of type 1, type 2 with
     * an empty URL, and type 2 with "u", it skips the first two and returns "u".
     */
    public String getPic(){
        // TextUtils.isEmpty treats null and "" alike, so an empty sellPicture falls through to the
        // media scan.
        if(!TextUtils.isEmpty(sellPicture)){
            return sellPicture;
        }
        if(!CollectionUtils.isEmpty(mongoMakeupMediaHouseDTOList)){
            for (MakeupMediaHouseVO m : mongoMakeupMediaHouseDTOList){
                // Null entries are skipped, and entries whose mediaType is not 2 are ignored even
                // if they carry a pictureUrl.
                if (m != null && m.getMediaType() == 2) {
                    // An empty pictureUrl on a type-2 entry does not stop the loop; scanning moves
                    // on to the next entry.
                    if (!TextUtils.isEmpty(m.getPictureUrl())) {
                        return m.getPictureUrl();
                    }
                }
            }
        }
        // Reached only when no picture was found, so sellPicture is null or empty here and that is
        // what callers receive.
        return sellPicture;
    }

    public void setSellPicture(String sellPicture) {
        this.sellPicture = sellPicture;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMakeupId() {
        return makeupId;
    }

    public void setMakeupId(long makeupId) {
        this.makeupId = makeupId;
    }

    public String getMakeupName() {
        return makeupName;
    }

    public void setMakeupName(String makeupName) {
        this.makeupName = makeupName;
    }

    public String getMakeupEnName() {
        return makeupEnName;
    }

    public void setMakeupEnName(String makeupEnName) {
        this.makeupEnName = makeupEnName;
    }

    public String getMakeupAliasName() {
        return makeupAliasName;
    }

    public void setMakeupAliasName(String makeupAliasName) {
        this.makeupAliasName = makeupAliasName;
    }

    public String getMakeupBrandId() {
        return makeupBrandId;
    }

    public void setMakeupBrandId(String makeupBrandId) {
        this.makeupBrandId = makeupBrandId;
    }

    public String getOneCategoryId() {
        return oneCategoryId;
    }

    public void setOneCategoryId(String oneCategoryId) {
        this.oneCategoryId = oneCategoryId;
    }

    public String getTwoCategoryId() {
        return twoCategoryId;
    }

    public void setTwoCategoryId(String twoCategoryId) {
        this.twoCategoryId = twoCategoryId;
    }

    public String getThreeCategoryId() {
        return threeCategoryId;
    }

    public void setThreeCategoryId(String threeCategoryId) {
        this.threeCategoryId = threeCategoryId;
    }

    public String getOneCategoryName() {
        return oneCategoryName;
    }

    public void setOneCategoryName(String oneCategoryName) {
        this.oneCategoryName = oneCategoryName;
    }

    public String getTwoCategoryName() {
        return twoCategoryName;
    }

    public void setTwoCategoryName(String twoCategoryName) {
        this.twoCategoryName = twoCategoryName;
    }

    public String getThreeCategoryName() {
        return threeCategoryName;
    }

    public void setThreeCategoryName(String threeCategoryName) {
        this.threeCategoryName = threeCategoryName;
    }

    public String getWareIntroduce() {
        return wareIntroduce;
    }

    public void setWareIntroduce(String wareIntroduce) {
        this.wareIntroduce = wareIntroduce;
    }

    public String getWareId() {
        return wareId;
    }

    public void setWareId(String wareId) {
        this.wareId = wareId;
    }

    public String getWareHouseId() {
        return wareHouseId;
    }

    public void setWareHouseId(String wareHouseId) {
        this.wareHouseId = wareHouseId;
    }

    public String getMakeupStatus() {
        return makeupStatus;
    }

    public void setMakeupStatus(String makeupStatus) {
        this.makeupStatus = makeupStatus;
    }

    public double getMakeupScore() {
        return makeupScore;
    }

    public void setMakeupScore(double makeupScore) {
        this.makeupScore = makeupScore;
    }

    public double getMakeupSafeScore() {
        return makeupSafeScore;
    }

    public void setMakeupSafeScore(double makeupSafeScore) {
        this.makeupSafeScore = makeupSafeScore;
    }

    public String getGmeCreate() {
        return gmeCreate;
    }

    public void setGmeCreate(String gmeCreate) {
        this.gmeCreate = gmeCreate;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public double getConsultPrice() {
        return consultPrice;
    }

    public void setConsultPrice(double consultPrice) {
        this.consultPrice = consultPrice;
    }

    /**
     * Unlike getPic this returns the field directly, so it can be null even when a media picture
     * exists.
     */
    public String getSellPicture() {
        return sellPicture;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * One media record for a cosmetic; getPic reads only mediaType and pictureUrl from it, and the
     * remaining fields are passed through unchanged.
     */
    public static class MakeupMediaHouseVO implements IHttpVO {
        private long id;
        private long makeupId;
        private String videoUrl;
        private String pictureUrl;
        /**
         * Video length and width are ints defaulting to 0 when absent; no unit is stated in this
         * class.
         */
        private int videoLength;
        private int videoWidth;
        /**
         * Picture length and width follow the same int form as the video pair.
         */
        private int pictureLength;
        private int pictureWidth;
        private int mediaType; //2：图片
        private String gmtCreate;
        private String gmtModified;
        /**
         * videoCover is a separate string from pictureUrl and is not consulted by getPic.
         */
        private String videoCover;
        /**
         * isDelete here is an int, matching the outer class.
         */
        private int isDelete;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getMakeupId() {
            return makeupId;
        }

        public void setMakeupId(long makeupId) {
            this.makeupId = makeupId;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public int getVideoLength() {
            return videoLength;
        }

        public void setVideoLength(int videoLength) {
            this.videoLength = videoLength;
        }

        public int getVideoWidth() {
            return videoWidth;
        }

        public void setVideoWidth(int videoWidth) {
            this.videoWidth = videoWidth;
        }

        public int getPictureLength() {
            return pictureLength;
        }

        public void setPictureLength(int pictureLength) {
            this.pictureLength = pictureLength;
        }

        public int getPictureWidth() {
            return pictureWidth;
        }

        public void setPictureWidth(int pictureWidth) {
            this.pictureWidth = pictureWidth;
        }

        public int getMediaType() {
            return mediaType;
        }

        public void setMediaType(int mediaType) {
            this.mediaType = mediaType;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public String getGmtModified() {
            return gmtModified;
        }

        public void setGmtModified(String gmtModified) {
            this.gmtModified = gmtModified;
        }

        public String getVideoCover() {
            return videoCover;
        }

        public void setVideoCover(String videoCover) {
            this.videoCover = videoCover;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }
    }

    /**
     * One property record attached to a cosmetic; nothing in this class reads its fields.
     */
    public static class MakeupPropertyVO implements IHttpVO {
        private long id;
        /**
         * prmakeupId is used as spelled; the outer class names its own field makeupId.
         */
        private long prmakeupId;
        private String propertyId;
        private String propertyName;
        private String propertyValue;
        /**
         * propertyType is an int defaulting to 0 when absent.
         */
        private int propertyType;
        /**
         * consultPrice and sellPicture are strings here, and this sellPicture is separate from the
         * outer one that getPic reads.
         */
        private String consultPrice;
        private String sellPicture;
        /**
         * proportionalScore is a primitive double defaulting to 0.0 when absent.
         */
        private double proportionalScore;
        private String mainComponent;
        private String gmtCreate;
        private String gmtModified;
        /**
         * isDelete is a String here, unlike the int in the outer class and in MakeupMediaHouseVO.
         */
        private String isDelete;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getPrmakeupId() {
            return prmakeupId;
        }

        public void setPrmakeupId(long prmakeupId) {
            this.prmakeupId = prmakeupId;
        }

        public String getPropertyId() {
            return propertyId;
        }

        public void setPropertyId(String propertyId) {
            this.propertyId = propertyId;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }

        public String getPropertyValue() {
            return propertyValue;
        }

        public void setPropertyValue(String propertyValue) {
            this.propertyValue = propertyValue;
        }

        public int getPropertyType() {
            return propertyType;
        }

        public void setPropertyType(int propertyType) {
            this.propertyType = propertyType;
        }

        public String getConsultPrice() {
            return consultPrice;
        }

        public void setConsultPrice(String consultPrice) {
            this.consultPrice = consultPrice;
        }

        public String getSellPicture() {
            return sellPicture;
        }

        public void setSellPicture(String sellPicture) {
            this.sellPicture = sellPicture;
        }

        public double getProportionalScore() {
            return proportionalScore;
        }

        public void setProportionalScore(double proportionalScore) {
            this.proportionalScore = proportionalScore;
        }

        public String getMainComponent() {
            return mainComponent;
        }

        public void setMainComponent(String mainComponent) {
            this.mainComponent = mainComponent;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public String getGmtModified() {
            return gmtModified;
        }

        public void setGmtModified(String gmtModified) {
            this.gmtModified = gmtModified;
        }

        public String getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(String isDelete) {
            this.isDelete = isDelete;
        }
    }

}
