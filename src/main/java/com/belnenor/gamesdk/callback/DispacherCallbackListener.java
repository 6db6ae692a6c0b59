/*
 * Result callback for Dispatcher requests, always invoked on the main thread.
 */
package com.belnenor.gamesdk.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * Description : 服务器请求回调
 */
public interface DispacherCallbackListener<T> {

    void callback(boolean success, String msg, JSONObject object);
}
