/*
 * Stand-in for the SDK's own server, which can't be had here: a small HTTP server on the address of
 * DW_SERVER_URL in the app's platform config, doing what DWHttpUtil asks of it. It checks each
 * request's sign with DW_APPKEY; /login gives out the SDK account of a channel uid (the same one
 * each time, new the first time); /order creates a unique order for an account it gave out.
 * Started, anew, by each test that needs it and by the start command. See README.md.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;

public class SdkServerStub implements HttpHandler {
    public static final String CONFIG = "src/main/assets/platform_config.properties";
    private static HttpServer server;

    private final String appKey;
    private final Map<String, String> uids = new HashMap<>();
    private long orders;

    private SdkServerStub(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Starts the server with no accounts or orders, in place of one already running.
     */
    public static synchronized void start() throws IOException {
        if (server != null) {
            server.stop(0);
        }
        Properties config = new Properties();
        try (InputStream in = new FileInputStream(CONFIG)) {
            config.load(in);
        }
        URL url = new URL(config.getProperty("DW_SERVER_URL"));
        server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext("/", new SdkServerStub(config.getProperty("DW_APPKEY")));
        server.start();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        TreeMap<String, String> params = new TreeMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] keyValue = pair.split("=", 2);
            params.put(keyValue[0], URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", StandardCharsets.UTF_8));
        }
        String answer;
        try {
            answer = answer(exchange.getRequestURI().getPath(), params);
        } catch (Exception e) {
            answer = refuse(e.toString());
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private synchronized String answer(String path, TreeMap<String, String> params) throws Exception {
        if (!sign(params).equals(params.remove("sign"))) {
            return refuse("bad sign");
        }
        if (path.equals("/login")) {
            String cpUid = params.get("cp_uid");
            if (cpUid == null || cpUid.isEmpty() || params.get("cp_token") == null || params.get("cp_token").isEmpty()) {
                return refuse("no channel account");
            }
            String uid = uids.get(cpUid);
            boolean isNew = uid == null;
            if (isNew) {
                uid = String.valueOf(100001 + uids.size());
                uids.put(cpUid, uid);
            }
            return ok(new JSONObject().put("userid", uid).put("account", "dw" + uid)
                    .put("token", UUID.randomUUID().toString()).put("new", isNew));
        }
        if (path.equals("/order") && uids.containsValue(params.get("uid")) && Float.parseFloat(params.get("price")) > 0) {
            orders++;
            return ok(new JSONObject().put("orderId", "DW" + System.currentTimeMillis() + "-" + orders).put("payType", 1));
        }
        return refuse("refused " + path);
    }

    /**
     * md5 of k1=v1&...&key=DW_APPKEY over the params but sign, sorted.
     */
    private String sign(TreeMap<String, String> params) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (!param.getKey().equals("sign")) {
                text.append(param.getKey()).append('=').append(param.getValue()).append('&');
            }
        }
        text.append("key=").append(appKey);
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))));
    }

    private static String ok(JSONObject data) {
        return "{\"code\":0,\"data\":" + data + "}";
    }

    private static String refuse(String msg) {
        return "{\"code\":1,\"msg\":" + JSONObject.quote(msg) + "}";
    }
}
