/*
 * Pairs a jump link with a free-form value, both held as public fields.
 */
package com.renvozo.nortadex.core.bean.trytry;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class ExtraConfigVO implements IHttpVO {

        public String url;//跳转链接
        public String value;

}
