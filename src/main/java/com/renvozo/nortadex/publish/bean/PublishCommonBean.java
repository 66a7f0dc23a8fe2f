package com.renvozo.nortadex.publish.bean;

import com.renvozo.nortadex.core.bean.product.PublishCommonVO;

/**
 * What the image, video and goods publish beans share: the publish parameters of PublishCommonVO,
 * with the draft id and date that a saved draft is kept under.
 */
public class PublishCommonBean extends PublishCommonVO {

    public static final int TYPE_IMAGE = PUBLISH_TYPE_IMAGE;
    public static final int TYPE_VIDEO = PUBLISH_TYPE_VIDEO;
    public static final int TYPE_GOODS = PUBLISH_TYPE_GOODS;
}
