package com.renvozo.nortadex.home.item.bean;

import java.io.Serializable;

/**
 * An item taking part in an activity instance, as the activity lists it. Nothing reads its content
 * yet.
 */
public class ActivityItemVO implements Serializable {
}
