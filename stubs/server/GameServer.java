/*
 * Answers every path from in-memory records keyed by the request's username. drawTask only moves
 * status "0" to "1", and success is true exactly when no msg is set.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description : SDK服务器的替身（stand-in），数据在内存里
 */
public class GameServer implements HttpHandler {

    //每个username一条记录：{"ecpm":{…},"task":{…}}
    public final Map<String, JSONObject> records = new ConcurrentHashMap<>();
    public final HttpServer http;

    public GameServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        http.start();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JSONObject request = JSON.parseObject(exchange.getRequestBody(), JSONObject.class);
        String call = exchange.getRequestURI().getPath();
        JSONObject record = records.get(request.getString("username"));
        JSONObject task = record == null ? null : record.getJSONObject("task");
        JSONObject answer = new JSONObject();
        if (record == null) {
            answer.put("msg", "用户不存在");
        } else if (call.equals("/findAdDeviceEcpm")) {
            answer.put("data", record.getJSONObject("ecpm"));
        } else if (call.equals("/findCurrTask")) {
            answer.put("data", task);
        } else if (call.equals("/drawTask") && task != null && "0".equals(task.getString("status"))
                && task.getJSONObject("task").getString("").equals(request.getString("taskId"))) {
            task.put("status", "1");
            task.put("plan", 0);
        } else {
            answer.put("msg", "不能领取");
        }
        answer.put("success", !answer.containsKey("msg"));
        byte[] body = answer.toJSONString().getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
