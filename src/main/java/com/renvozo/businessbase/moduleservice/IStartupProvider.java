/*
 * Names and routes the startup service under /main and declares no methods.
 */
package com.renvozo.businessbase.moduleservice;

public interface IStartupProvider extends IBaseProvider {

    String MODULE_NAME = "startup";
    String MODULE_PATH = "/main/startup/service";

}
