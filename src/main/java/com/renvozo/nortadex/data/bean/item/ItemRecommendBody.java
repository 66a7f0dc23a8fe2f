package com.renvozo.nortadex.data.bean.item;

import com.renvozo.nortadex.data.http.param.BodyParam;

/**
 * Body of the item recommendation request.
 */
public class ItemRecommendBody implements BodyParam {
}
