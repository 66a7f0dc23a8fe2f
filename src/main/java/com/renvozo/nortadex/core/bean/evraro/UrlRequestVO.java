/*
 * Empty bean marked as IHttpVO; it declares no fields or methods.
 */
package com.renvozo.nortadex.core.bean.evraro;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class UrlRequestVO implements IHttpVO {
}
