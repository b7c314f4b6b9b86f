/*
 * Acts on JPush payloads. Two handlers only log, and doOpenPusNotify turns the JSON alert string
 * into a screen to launch. The alert's "kind" selects the activity and its "id" or "t_code"
 * becomes the extra. A short or empty alert opens MainActivity, and unparseable JSON falls back to
 * SplashActivity. Both PushMessageReceiver and HmsPageLinkAct put the alert under the same bundle
 * key before calling this.
 */
package com.jalrodex.gufengzhuang.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalrodex.gufengzhuang.MainActivity;
import com.jalrodex.gufengzhuang.act.ExpressDetailActivity;
import com.jalrodex.gufengzhuang.act.LiveDetailActivity;
import com.jalrodex.gufengzhuang.act.NewsDetailActivity;
import com.jalrodex.gufengzhuang.act.SplashActivity;
import com.jalrodex.gufengzhuang.act.SystemMessActivity;
import com.jalrodex.gufengzhuang.act.TeacherCenterActivity;
import com.jalrodex.gufengzhuang.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushPresenter implements JpushContract {
    private final static String LogerTag = "JpushPresenter";

    @Override
    public void doProcessPushMessage(Context pContext, Bundle pBundle) {
        // Requires a non-null bundle, because it is read here without a check.
        Logger.e(LogerTag,"=====doProcessPushMessage=======message="
                +pBundle.getString("cn.jpush.android.MESSAGE")
                +"，extras="
                +pBundle.getString("cn.jpush.android.EXTRA"));
    }

    @Override
    public void doProcessPusNotify(Context pContext, Bundle pBundle) {
        Logger.e(LogerTag,"=====doProcessPusNotify=======");
    }

    @Override
    public void doOpenPusNotify(Context pContext, Bundle pBundle) {
        String alert = pBundle.getString("cn.jpush.android.ALERT");
        Logger.e(LogerTag,"=====doOpenPusNotify=======" + alert);
        // SplashActivity is kept only when the JSON parse below throws. Every branch that parses
        // replaces it.
        Intent i = new Intent(pContext, SplashActivity.class);
        // An alert of two characters or fewer, such as "{}", goes straight to MainActivity without
        // parsing.
        if (TextUtils.isEmpty(alert) || alert.length() <= 2) {
            Logger.e(LogerTag, "=====doOpenPusNotify=======start Main");
            i = new Intent(pContext, MainActivity.class);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(alert);
                // A missing or null kind becomes "-1", which matches no branch and opens
                // MainActivity.
                String kind = jsonObject.isNull("kind") ? "-1" : jsonObject.getString("kind");

                String id  = jsonObject.isNull("id") ?  "-1" : jsonObject.getString("id");

                // For example, {"kind":"express","id":"5"} starts ExpressDetailActivity with id
                // "5". A missing id is passed on as "-1".
                if (kind.equals("express")) {
                    i = new Intent(pContext, ExpressDetailActivity.class);
                    i.putExtra("id", id);
                } else if (kind.equals("news")) {
                    i = new Intent(pContext, NewsDetailActivity.class);
                    i.putExtra("newsId", id);
                } else if (kind.equals("live")) {
                    i = new Intent(pContext, LiveDetailActivity.class);
                    i.putExtra("liveId", id);
                } else if (kind.equals("counsel")) {
                    i = new Intent(pContext, TeacherCenterActivity.class);

                    // When t_code is absent it defaults to "0".
                    String t_code = jsonObject.isNull("t_code") ? "0" : jsonObject.getString("t_code");

                    i.putExtra("t_code", t_code);
                } else if (kind.equals("system")) {
                    i = new Intent(pContext, SystemMessActivity.class);

                    String t_code = jsonObject.isNull("t_code") ? "0" : jsonObject.getString("t_code");

                    // This screen reads the code under the extra key "tCode", not "t_code".
                    i.putExtra("tCode", t_code);
                } else {
                    i = new Intent(pContext, MainActivity.class);
                }
            } catch (JSONException e) {

            }
        }

        // setFlags replaces any earlier flags, so both flags are applied here in order. NEW_TASK
        // lets a non-Activity context, such as a broadcast receiver, start the activity.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pContext.startActivity(i);

    }
}
