/*
 * Common parent that makes each module service an ARouter IProvider.
 */
package com.renvozo.businessbase.moduleservice;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @description 各模块服务接口的基类
 */
public interface IBaseProvider extends IProvider {
    String MODULE_NAME_MAIN = "main";
    /**
     * Matches the last segment of every MODULE_PATH in these interfaces.
     */
    String PATH_SUFFIX = "service";
}
