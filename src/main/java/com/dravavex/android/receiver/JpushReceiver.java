/*
 * Receives JPush broadcasts and turns their JSON payloads into app actions. onReceive logs every
 * extra, then picks a path by intent action: it parses either the opened-notification extra or the
 * custom message string into a JSONObject and hands it to notificationRoute or messageRoute. A
 * tapped notification of type 1 opens the event detail screen. A custom message of type 1, 2 or 3
 * is sent on as a broadcast under an app-specific action, carrying a new event, a volunteer update
 * or a closed event. The context field is set at the start of each onReceive, before either route
 * uses it.
 */
package com.dravavex.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dravavex.android.activity.helpevent.EventDetailActivity;
import com.dravavex.android.model.EventDetailModel;
import com.dravavex.android.model.EventModel;
import com.dravavex.android.model.VolunteerModel;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushReceiver extends BroadcastReceiver {

    private Gson gson;
    private Context context;

    public JpushReceiver() {
        // Date fields in payloads are read with this pattern, and a date in another format fails
        // parsing inside the try blocks of onReceive.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored so that the private route methods, which take only JSON, can start activities and
        // send broadcasts.
        this.context = context;
        Bundle bundle = intent.getExtras();
        Log.i("jpush", "onReceive>>>>>>>>>begin");
        for (String key : bundle.keySet()) {
            Log.i("jpush", "onReceive--key:" + key + "----->" + bundle.get(key));
        }
        Log.i("jpush", "onReceive>>>>>>>>>end");

        //通知点击返回的数据
        if (intent.getAction().equals("cn.jpush.android.intent.NOTIFICATION_OPENED")) {
            // The extra holds a JSON object whose info key is itself JSON text; any parse error or
            // missing key is caught and printed below, so nothing opens.
            String str = intent.getStringExtra("cn.jpush.android.EXTRA");
            try {
                JSONObject json = new JSONObject(str);
                notificationRoute(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //自定义信息返回的数据
        if (intent.getAction().equals("cn.jpush.android.intent.MESSAGE_RECEIVED")) {
            String message = intent.getStringExtra("cn.jpush.android.MESSAGE");
            try {
                JSONObject messageObject = new JSONObject(message);
                messageRoute(messageObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void notificationRoute(JSONObject json) throws JSONException {
        // info is read as a string and parsed a second time, so it must be JSON text, not a nested
        // object; optInt returns 0 when type is missing, so only an explicit type 1 acts.
        JSONObject jsonObject = new JSONObject(json.getString("info"));
        if (jsonObject.optInt("type") == 1) {//新事件
            EventDetailModel model = gson.fromJson(jsonObject.getString("content"), EventDetailModel.class);
            if (model == null) {
                return;
            }
            Intent intent = new Intent(context, EventDetailActivity.class);
            // Started from a receiver context, which is not an activity, so it needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("eventId", model.getUserEventId());
            context.startActivity(intent);
        }
    }

    private void messageRoute(JSONObject json) throws JSONException {
        // getInt throws when type is absent, which ends the route; any type other than 1, 2 or 3
        // falls through with no broadcast.
        int routeType = json.getInt("type");

        //本地事件广播，本地页面收到事件通知
        if (routeType == 1) {
            //有新事件
            EventDetailModel model = gson.fromJson(json.getJSONObject("content").getJSONObject("event").toString()
                    , EventDetailModel.class);

            // Type 1 parses content.event into the event extra; receivers of this action read that
            // key.
            Intent intent = new Intent("com_dravavex_android_new_event_action");
            intent.putExtra("event", model);
            context.sendBroadcast(intent);
        } else if (routeType == 2) {
            // Type 2 parses the whole content object as the volunteer record.
            VolunteerModel model = gson.fromJson(json.getJSONObject("content").toString(), VolunteerModel.class);
            if (model == null) {
                return;
            }
            Intent intent = new Intent("com_dravavex_android_volunteer_update_action");
            intent.putExtra("volunteer_info", model);
            context.sendBroadcast(intent);
        }else if (routeType == 3) {//事件关闭
            // Type 3 reads content.closedEvent as a plain EventModel, not the detail model, under
            // the same event extra key as type 1 but with a different action.
            EventModel model = gson.fromJson(json.getJSONObject("content").getJSONObject("closedEvent").toString(), EventModel.class);
            if (model == null) {
                return;
            }
            Intent intent = new Intent("com_dravavex_android_event_close");
            intent.putExtra("event", model);
            context.sendBroadcast(intent);
        }
    }
}
