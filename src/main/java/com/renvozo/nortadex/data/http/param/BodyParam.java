package com.renvozo.nortadex.data.http.param;

import java.io.Serializable;

/**
 * 标记RetrofitService方法中的@Body用此接口
 */
public interface BodyParam extends Serializable {
}
