/*
 * Names and routes the debug module service and declares no methods of its own.
 */
package com.renvozo.businessbase.moduleservice;

/**
 * @description Debug模块接口，提供调试的RouterPath
 */
public interface IAppDebugProvider extends IBaseProvider {
    String MODULE_NAME = "appdebug";
    String MODULE_PATH = "/appdebug/service";
}
