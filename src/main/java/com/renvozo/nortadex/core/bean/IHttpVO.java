package com.renvozo.nortadex.core.bean;

import java.io.Serializable;

/**
 * 基础接口
 * 所有从服务器返回的实体对象，必须继承该类
 */
public interface IHttpVO extends Serializable {

}
