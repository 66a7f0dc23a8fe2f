/*
 * An IHttpVO type with no members declared.
 */
package com.renvozo.nortadex.core.bean.product.subject;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class SubjectVO implements IHttpVO {
}
