/*
 * Empty bean marked as IHttpParam; it declares no fields or methods.
 */
package com.renvozo.nortadex.core.bean.cosmetic;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class CosmeticDecapParam implements IHttpParam {
}
