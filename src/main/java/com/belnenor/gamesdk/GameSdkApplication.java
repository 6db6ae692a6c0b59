/*
 * Application.onCreate runs before any activity, so the SDK's device info is filled before any
 * screen reads it.
 */
package com.belnenor.gamesdk;

import android.app.Application;

import com.belnenor.gamesdk.solid.GameSdkLogic;

/**
 * Description : 应用入口，启动时初始化SDK
 */
public class GameSdkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        GameSdkLogic.getInstance().init(this);
    }
}
