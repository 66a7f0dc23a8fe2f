/*
 * Registered with ARouter at /service/json as its SerializationService, which ARouter calls to
 * turn objects into JSON and back when passing them between routes; each method hands the work
 * straight to GsonUtils, and init does nothing.
 */
package com.renvozo.businessbase.moduleservice;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;

import java.lang.reflect.Type;

import json.GsonUtils;

@Route(path = "/service/json")
public class ARouterJSONConverter implements SerializationService {
    @Override
    public <T> T json2Object(String s, Class<T> aClass) {
        return GsonUtils.fromJsonClass(s, aClass);
    }

    @Override
    public String object2Json(Object o) {
        return GsonUtils.toJson(o);
    }

    @Override
    public <T> T parseObject(String s, Type type) {
        return GsonUtils.fromJsonType(s, type);
    }

    @Override
    public void init(Context context) {

    }
}
