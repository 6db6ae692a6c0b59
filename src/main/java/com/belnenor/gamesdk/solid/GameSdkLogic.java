/*
 * Singleton that stores the application context and fills GameSdkConstants.DEVICE_INFO from string
 * resources and the system ANDROID_ID. init must run before either of these is read.
 */
package com.belnenor.gamesdk.solid;

import android.content.Context;
import android.provider.Settings;

import com.belnenor.gamesdk.R;

/**
 * Description : SDK逻辑
 */
public class GameSdkLogic {

    private static final GameSdkLogic INSTANCE = new GameSdkLogic();
    private Context context;

    public static GameSdkLogic getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeping the application context rather than the caller's keeps this singleton from
        // holding an activity alive.
        this.context = context.getApplicationContext();
        GameSdkConstants.DEVICE_INFO.channel = context.getString(R.string.gamesdk_channel);
        GameSdkConstants.DEVICE_INFO.sid = context.getString(R.string.gamesdk_sid);
        GameSdkConstants.DEVICE_INFO.imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public Context getContext() {
        return context;
    }
}
