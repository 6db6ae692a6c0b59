/*
 * Shows short toasts through one shared instance.
 */
package com.belnenor.gamesdk.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Description : SDK提示
 */
public class GameSdkToast {

    private static final GameSdkToast INSTANCE = new GameSdkToast();

    public static GameSdkToast getInstance() {
        return INSTANCE;
    }

    public void show(Context context, String msg) {
        // Toast.makeText needs a thread with a looper, normally the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
