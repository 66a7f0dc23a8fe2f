package com.renvozo.nortadex.homepage.bean;

import java.io.Serializable;

/**
 * A page of a user's posts on the user's home page (community/user/products). Nothing reads its
 * content yet.
 */
public class HpMeiShowItemVO implements Serializable {
}
