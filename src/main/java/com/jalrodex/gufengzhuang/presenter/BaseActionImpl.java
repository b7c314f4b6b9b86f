/*
 * Holds a Context for subclasses and offers helpers: static JSON-to-model conversion through
 * JsonUitl, and JSONObject readers that return defaults for absent or null keys.
 */
package com.jalrodex.gufengzhuang.presenter;

import android.content.Context;

import com.jalrodex.gufengzhuang.util.JsonUitl;
import com.jalrodex.gufengzhuang.util.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActionImpl {

    public Context context;

    public BaseActionImpl(Context context) {

        this.context = context;
    }

    /**
     * Returns null for a null, empty or whitespace-only result without calling the parser.
     */
    public static <T> T jsontoobj(String result, Class<T> type) {

        if (StringUtils.isBlank(result)) {
            return null;
        }
        return JsonUitl.stringToObject(result, type);

    }

    public static <T> List<T> readJson2Array(final String data, final Class<T> clazz) {
        return JsonUitl.stringToList(data, clazz);
    }


    /**
     * isNull covers both a missing key and JSON null, so either gives "" instead of a
     * JSONException.
     */
    protected String getString(JSONObject jsonObject, String path) throws JSONException {
        if (jsonObject.isNull(path)) {
            return "";
        }
        return jsonObject.getString(path);
    }

    /**
     * Returns -1 for an absent or null key, so a genuine -1 from the server looks the same as a
     * missing one.
     */
    protected int getInt(JSONObject jsonObject, String path) throws JSONException {
        if (jsonObject.isNull(path)) {
            return -1;
        }
        return jsonObject.getInt(path);
    }

    protected boolean getBoolean(JSONObject jsonObject, String path) throws JSONException {
        if (jsonObject.isNull(path)) {
            return false;
        }
        return jsonObject.getBoolean(path);
    }

    /**
     * Returns true for a blank reason or exactly "Faill" or "fail"; the match is case-sensitive,
     * so "FAIL" gives false.
     */
    protected boolean isShowSelfError(String reason) {

        if (StringUtils.isBlank(reason) || reason.equals("Faill") || reason.equals("fail")) {
            return true;
        } else {
            return false;
        }
    }



}
