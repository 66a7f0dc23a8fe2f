/*
 * An empty IHttpParam type; its body has no values.
 */
package com.renvozo.nortadex.core.bean.item;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class SubscribeActivityParam implements IHttpParam {
}
