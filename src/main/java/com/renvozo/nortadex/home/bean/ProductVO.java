/*
 * Serializable product record used both as a DisplayableItem and as a data bean. Its type (1
 * picture, 2 video, 3 item) drives the is*Type checks and getTypeName. Some getters do more than
 * return a field: getProductLikedUserVO creates its value lazily, and getProductDetailVOs links
 * each detail back to this product. getFilterDescription strips a marker from the text. The
 * comment and like counts are clamped at zero on set. isOwnProduct compares userId with the
 * logged-in account in AccountManager.
 */
package com.renvozo.nortadex.home.bean;

import android.text.TextUtils;

import com.renvozo.adapterdelegate.DisplayableItem;
import common.CollectionUtils;
import account.AccountManager;

import java.io.Serializable;
import java.util.List;

public class ProductVO implements DisplayableItem, Serializable {

    /**
     * 商品图文
     */
    public static final int TYPE_PICTURE = 1;

    /**
     * 商品视频
     */
    public static final int TYPE_VIDEO = 2;

    public static final int TYPE_ITEM = 3;

    /**
     * Maps the type to a label. For example, type 2 gives "video", while 0 or any other unlisted
     * value falls through the switch and keeps "unknow".
     */
    public String getTypeName() {
        String typeName = "unknow";
        switch (getType()) {
            case ProductVO.TYPE_PICTURE: typeName = "image"; break;
            case ProductVO.TYPE_VIDEO: typeName = "video"; break;
            case ProductVO.TYPE_ITEM: typeName = "goods"; break;
        }
        return typeName;
    }

    private HotProductCommentVO hotProductCommentVO;

    private ProductLikedUserVO productLikedUserVO;
    /**
     * gps 经度
     */
    private double lng;
    /**
     * 商品详情
     */
    private List<ProductDetailVOs> productDetailVOs;
    private List<String> topicsList;
    private List<Long> itemIdsList;
    private int visitNum;
    private int contentNum;
    /**
     * 商品描述
     */
    private String description;
    private boolean collected;
    /**
     * 发布时间
     */
    private long gmtCreate;
    /**
     * 商品类型
     */
    private int type;
    /**
     * 商品作者信息
     */
    private UserBriefVO userBriefVO;


    /**
     * 评论数
     */
    private int commentNum;
    private String coverPic;
    /**
     * 商品id
     */
    private long id;


    private long userId;

    /**
     * 商品喜欢数
     */
    private int likes;
    private int status;
    /**
     * 商品发布地址
     */
    private String pubAddress;
    /**
     * gps 纬度
     */
    private double lat;

    private boolean liked;

    public HotProductCommentVO getHotProductCommentVO() {
        return hotProductCommentVO;
    }

    public void setHotProductCommentVO(HotProductCommentVO hotProductCommentVO) {
        this.hotProductCommentVO = hotProductCommentVO;
    }



    /**
     * Created lazily on first read, with productId taken from getId() at that moment. If setId
     * runs after this first call, the cached object keeps the old id. A value passed to the
     * setter, including null, replaces it, and null triggers a new lazy build on the next read.
     */
    public ProductLikedUserVO getProductLikedUserVO() {
        if (null == productLikedUserVO) // 为null时构造一个
        {
            productLikedUserVO = new ProductLikedUserVO();
            productLikedUserVO.setProductId(getId());
        }

        return productLikedUserVO;
    }

    public void setProductLikedUserVO(ProductLikedUserVO productLikedUserVO) {
        this.productLikedUserVO = productLikedUserVO;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * Each call sets this ProductVO as the parent of every detail before returning the list, so
     * details always point at the instance they were read from. A null or empty list is returned
     * unchanged.
     */
    public List<ProductDetailVOs> getProductDetailVOs() {
        if (!CollectionUtils.isEmpty(productDetailVOs)) {
            for (ProductDetailVOs detail : productDetailVOs) {
                detail.setProductVO(this);
            }
        }
        return productDetailVOs;
    }

    public void setProductDetailVOs(List<ProductDetailVOs> productDetailVOs) {
        this.productDetailVOs = productDetailVOs;
    }

    public List<String> getTopicsList() {
        return topicsList;
    }

    public void setTopicsList(List<String> topicsList) {
        this.topicsList = topicsList;
    }

    public List<Long> getItemIds() {
        return itemIdsList;
    }

    public void setItemIds(List<Long> itemIdsList) {
        this.itemIdsList = itemIdsList;
    }

    public int getVisitNum() {
        return visitNum;
    }

    public void setVisitNum(int visitNum) {
        this.visitNum = visitNum;
    }

    public int getContentNum() {
        return contentNum;
    }

    public void setContentNum(int contentNum) {
        this.contentNum = contentNum;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Removes every "{#}" occurrence from the description without changing the field. For example,
     * "a{#}b{#}" becomes "ab". A null or empty description is returned as is.
     */
    public String getFilterDescription() {
        String desc = description;
        if (!TextUtils.isEmpty(desc)) {
            desc = desc.replace("{#}", "");
        }
        return desc;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public UserBriefVO getUserBriefVO() {
        return userBriefVO;
    }

    public void setUserBriefVO(UserBriefVO userBriefVO) {
        this.userBriefVO = userBriefVO;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        // Negative counts are clamped to zero. For example, -3 is stored as 0, and 5 is stored as
        // 5.
        this.commentNum = commentNum < 0 ? 0 : commentNum;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPubAddress() {
        return pubAddress;
    }

    public void setPubAddress(String pubAddress) {
        this.pubAddress = pubAddress;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        // Same clamp as the comment count: a negative number of likes is stored as 0.
        this.likes = likes < 0 ? 0 : likes;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isPictureType() {
        return type == TYPE_PICTURE;
    }

    public boolean isVideoType() {
        return type == TYPE_VIDEO;
    }

    public boolean isItemType() {
        return type == TYPE_ITEM;
    }

    /**
     * True only when an account is logged in and its user id equals this product's userId. With no
     * login the result is false, even if both ids match.
     */
    public boolean isOwnProduct() {
        return AccountManager.getInstance().isLogin() && (AccountManager.getInstance().getUserId() == getUserId());
    }
}
