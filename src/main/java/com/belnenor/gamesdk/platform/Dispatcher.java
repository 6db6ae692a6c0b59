/*
 * Sends the SDK's server calls and gives access to local flag storage. Each public call posts its
 * map as a JSON body to SERVER_URL plus the call name on a new thread. It then hands success, msg
 * and data from the JSON reply to the listener on the main thread. getIdaoFactory wraps the
 * "gamesdk" SharedPreferences file in an IDataService.
 */
package com.belnenor.gamesdk.platform;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnenor.gamesdk.callback.DispacherCallbackListener;
import com.belnenor.gamesdk.services.IDataService;
import com.belnenor.gamesdk.solid.GameSdkConstants;

import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

/**
 * Description : 服务器请求分发
 */
public class Dispatcher {

    private static final Dispatcher INSTANCE = new Dispatcher();

    public static Dispatcher getInstance() {
        return INSTANCE;
    }

    public void findAdDeviceEcpm(Map<String, String> map, DispacherCallbackListener<String> listener) {
        request("findAdDeviceEcpm", map, listener);
    }

    public void findCurrTask(Map<String, String> map, DispacherCallbackListener<String> listener) {
        request("findCurrTask", map, listener);
    }

    public void drawTask(Map<String, String> map, DispacherCallbackListener<String> listener) {
        request("drawTask", map, listener);
    }

    //本地数据存在SharedPreferences
    public IDataService getIdaoFactory(Context context) {
        // Every returned service reads the same file, so a kick written through one is seen by
        // later ones and survives restarts.
        final SharedPreferences sp = context.getSharedPreferences("gamesdk", Context.MODE_PRIVATE);
        return new IDataService() {
            @Override
            public boolean getKick() {
                return sp.getBoolean("kick", false);
            }

            @Override
            public void writeKick() {
                // apply writes to disk in the background, but getKick sees the new value at once.
                sp.edit().putBoolean("kick", true).apply();
            }
        };
    }

    //子线程POST，主线程回调
    private void request(final String name, final Map<String, String> map, final DispacherCallbackListener<String> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject answer;
                try {
                    // The name is appended directly, so SERVER_URL must end with a slash.
                    // SERVER_URL is read on every request, so changing it affects later calls.
                    URLConnection conn = new URL(GameSdkConstants.SERVER_URL + name).openConnection();
                    conn.setDoOutput(true);
                    JSON.writeJSONString(conn.getOutputStream(), map);
                    answer = JSON.parseObject(conn.getInputStream(), JSONObject.class);
                } catch (Exception e) {
                    // Any network or parse error becomes a reply with only msg set, so the
                    // listener gets success false and null data.
                    answer = new JSONObject();
                    answer.put("msg", e.toString());
                }
                final JSONObject result = answer;
                // Posting to the main looper lets listeners update views directly.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.callback(result.getBooleanValue("success"), result.getString("msg"), result.getJSONObject("data"));
                    }
                });
            }
        }).start();
    }
}
