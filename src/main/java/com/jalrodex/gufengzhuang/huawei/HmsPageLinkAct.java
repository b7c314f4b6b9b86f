/*
 * Handles deep links opened from Huawei push notifications and routes them by their "kind" query
 * parameter. Each intent is routed in getIntentData, whether it arrives at creation or later
 * through onNewIntent. A "dialog" link posts a VIP info event on the EventBus. Any other kind is
 * repacked into the same JSON alert format that JpushPresenter reads from JPush notifications, so
 * both push channels open the same screens. After a link with data is handled, the activity
 * finishes.
 */
package com.jalrodex.gufengzhuang.huawei;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.event.ShowVipInfoEvent;
import com.jalrodex.gufengzhuang.jpush.JpushPresenter;
import com.jalrodex.gufengzhuang.util.Logger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义跳转页Act
 */
public class HmsPageLinkAct extends Activity {
    private static final String TAG = "HmsPushLog Act";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is only shown briefly, because the activity finishes as soon as a link with
        // data has been routed.
        setContentView(R.layout.activity_deeplink);
        // Routes the intent that launched the activity.
        getIntentData(getIntent());
    }

    /**
     * Routes a push deep link. "dialog" posts a VIP info event. Any other kind is repacked as
     * {"kind","id","t_code"} JSON and opened like a JPush notification.
     */
    private void getIntentData(Intent intent) {
        if(intent !=null) {
            try {
                Uri uri = intent.getData();
                if (uri != null) {
                    final String kind = uri.getQueryParameter("kind");
                    Logger.i(TAG,"hwpush-kind="+kind);

                    JSONObject jsonObject = new JSONObject();
                    // Holds the text logged once routing ends. It stays "extras" only if a
                    // JSONException is thrown before either branch assigns it.
                    String unJsonString = "extras";
                    try {
                       // If the link has no kind parameter, kind is null. The NullPointerException
                       // this throws is caught by the outer handler, so finish is skipped.
                       if(kind.equals("dialog")){
                           String t_name = uri.getQueryParameter("t_name");
                           String t_code = uri.getQueryParameter("t_code");
                           String present = uri.getQueryParameter("present");
                           String expire = uri.getQueryParameter("expire");
                           String price = uri.getQueryParameter("price");
                           String dkind = uri.getQueryParameter("dkind");

                           ShowVipInfoEvent showVipInfoEvent = new ShowVipInfoEvent();
                           showVipInfoEvent.setPresent(present);
                           showVipInfoEvent.settCode(t_code);
                           showVipInfoEvent.settName(t_name);
                           showVipInfoEvent.setKind(dkind);
                           showVipInfoEvent.setExpire(expire);
                           showVipInfoEvent.setPrice(price);

                           // In the dialog branch the logged text comes from the event, not from
                           // the JSON object, which stays empty.
                           unJsonString = showVipInfoEvent.getString();
                           //post 事件
                           EventBus.getDefault().post(showVipInfoEvent);

                       }else {
                            final String id = uri.getQueryParameter("id");
                            jsonObject.put("kind",kind);
                            jsonObject.put("id",id);
                            // Missing query parameters come back as null. JSONObject.put with a
                            // null value drops the key, so JpushPresenter later falls back to its
                            // defaults for that key.
                            jsonObject.put("t_code",uri.getQueryParameter("t_code"));

                            unJsonString = jsonObject.toString();

                            JpushPresenter jpushPresenter = new JpushPresenter();
                            Bundle bundle = new Bundle();
                            // The bundle key must match the one JpushPresenter.doOpenPusNotify
                            // reads. For example, kind=news&id=7 becomes {"kind":"news","id":"7"}
                            // and opens the news detail screen for id 7.
                            bundle.putString("cn.jpush.android.ALERT",unJsonString);
                            jpushPresenter.doOpenPusNotify(HmsPageLinkAct.this,bundle);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Logger.i(TAG,unJsonString);
                    // Finishes only after a link with data was handled. A missing URI or a caught
                    // exception leaves the activity open.
                    finish();
                } else {
                    Logger.e(TAG, "getData null");
                }
            }catch (NullPointerException e) {
                Logger.e(TAG, "NullPointer," + e);
            } catch (NumberFormatException e) {
                Logger.e(TAG, "NumberFormatException," + e);
            } catch (UnsupportedOperationException e) {
                Logger.e(TAG, "UnsupportedOperationException," + e);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to an already running instance go through the same routing.
        getIntentData(intent);
    }
}
