/*
 * Mutable global settings: the server base address, which tests rewrite, and device info.
 */
package com.belnenor.gamesdk.solid;

/**
 * Description : SDK常量
 */
public class GameSdkConstants {

    //服务器地址
    public static String SERVER_URL = "http://127.0.0.1:8089/";

    /**
     * Its fields stay null until GameSdkLogic.init fills them.
     */
    public static final DeviceInfo DEVICE_INFO = new DeviceInfo();

    public static class DeviceInfo {
        public String channel;
        public String imei;
        public String sid;
    }
}
