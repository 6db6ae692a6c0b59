/*
 * Reads the installed app's version name from the package manager.
 */
package com.belnenor.gamesdk.tool.upgrade;

import android.content.Context;

/**
 * Description : 版本工具
 */
public class UpgradeUtil {

    private static final UpgradeUtil INSTANCE = new UpgradeUtil();

    public static UpgradeUtil getInstance() {
        return INSTANCE;
    }

    public String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any lookup failure gives an empty string instead of an exception.
            return "";
        }
    }
}
