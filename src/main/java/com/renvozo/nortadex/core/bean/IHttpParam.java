package com.renvozo.nortadex.core.bean;

import java.io.Serializable;

/**
 * 基础接口
 * 所有发给服务器的请求实体对象，必须继承该类
 */
public interface IHttpParam extends Serializable {

}
