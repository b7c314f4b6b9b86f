/*
 * Converts JSON to and from objects through one shared Gson, which matches keys to field names.
 */
package com.jalrodex.gufengzhuang.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON 与实体互转 (Gson, by field name).
 */
public class JsonUitl {

    private static final Gson gson = new Gson();

    public static <T> T stringToObject(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> List<T> stringToList(String json, Class<T> cls) {
        // getParameterized builds List<cls> at runtime; without it, Gson would not know the
        // element type.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    public static String objectToString(Object object) {
        return gson.toJson(object);
    }
}
