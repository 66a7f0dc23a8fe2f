package com.renvozo.nortadex.home.bean;

import java.io.Serializable;

/**
 * A banner picture of BannerInfo's list (element type only: nothing reads its fields yet).
 */
public class ImageBean implements Serializable {
}
