/*
 * Sends signed form posts to the SDK server and turns each JSON answer into a SuccessCallback call
 * on the main thread. authLogin and SdkParentOrderId build the params; post adds the three game
 * ids, signs the sorted map and sends it on a new thread to DW_SERVER_URL plus the path. authLogin
 * also updates DWSDKConfig's account fields and raises result 3 through DWSDK before passing the
 * answer on.
 */
package cn.bravoto.framework.util;

import android.os.Handler;
import android.os.Looper;

import cn.bravoto.framework.DWSDKConfig;
import cn.bravoto.framework.bean.DWPayParam;
import cn.bravoto.framework.plugin.DWPublicPlugin;
import cn.bravoto.openapi.DWSDK;

import org.json.JSONObject;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Scanner;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Calls the SDK's server at DW_SERVER_URL of the platform config: the params, sorted, with the
 * game's ids and a sign made with DW_APPKEY, posted off the main thread; the server answers
 * {"code":0,"data":{...}} or {"code":n,"msg":"..."}, and the callback runs on the main thread.
 */
public class DWHttpUtil {
    public interface SuccessCallback {
        void onSuccess(JSONObject data);

        void onFaile(String msg);
    }

    /**
     * Checks the channel's sign-in with the server; on success the SDK account is signed in and
     * the game gets result 3.
     */
    public static void authLogin(SortedMap<String, String> params, final SuccessCallback callback) {
        post("login", params, new SuccessCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // Stored before result 3 goes out, so the game's handler and later order requests
                // already see the signed-in uid.
                DWSDKConfig.sUid = data.optString("userid");
                DWSDKConfig.sAccount = data.optString("account");
                // Goes through DWSDK's wrapper, so public plugins get loginSuccess before the
                // game's own callback sees 3.
                DWSDK.getInstance().getResultCallback().onResult(3, data);
                // registerSuccess follows loginSuccess, and only when the answer has "new" set to
                // true; a missing flag counts as false.
                if (data.optBoolean("new")) {
                    DWPublicPlugin.getInstance().registerSuccess(data);
                }
                callback.onSuccess(data);
            }

            @Override
            public void onFaile(String msg) {
                callback.onFaile(msg);
            }
        });
    }

    /**
     * Creates the order of the signed-in account for the payment; the answer has orderId and
     * payType.
     */
    public static void SdkParentOrderId(String parentOrderId, DWPayParam param, SuccessCallback callback) {
        SortedMap<String, String> params = new TreeMap<String, String>();
        // A null parent order id leaves the key out, so it is neither sent nor signed.
        if (parentOrderId != null) {
            params.put("parent_order_id", parentOrderId);
        }
        params.put("uid", DWSDKConfig.sUid);
        params.put("cp_bill", param.getCpBill());
        params.put("product_id", param.getProductId());
        params.put("price", String.valueOf(param.getPrice()));
        post("order", params, callback);
    }

    /**
     * The sign: md5 of k1=v1&k2=v2&...&key=DW_APPKEY over the params in their sorted order.
     */
    private static String sign(SortedMap<String, String> params) throws Exception {
        // TreeMap order fixes the text, e.g. {uid=7, price=6.0} plus the ids gives
        // "channel_id=c&game_id=g&partner_id=p&price=6.0&uid=7&key=" followed by DW_APPKEY.
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            text.append(param.getKey()).append('=').append(param.getValue()).append('&');
        }
        text.append("key=").append(PlatformConfig.getInstance().getData("DW_APPKEY", ""));
        // BigInteger drops leading zero bytes of the digest, and %032x pads back to 32 lowercase
        // hex digits.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))));
    }

    private static void post(final String path, final SortedMap<String, String> params, final SuccessCallback callback) {
        // Added before the thread starts and before signing, so the ids are part of both the sign
        // and the body.
        params.put("game_id", DWSDKConfig.DW_GAMEID);
        params.put("partner_id", DWSDKConfig.DW_PARTNERID);
        params.put("channel_id", DWSDKConfig.DW_CHANNEL_ID);
        // Bound to the main looper, so the callback runs on the main thread whichever thread
        // called post.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject answer = new JSONObject();
                try {
                    // The sign is taken over the raw values, while the body carries them
                    // URL-encoded after it.
                    StringBuilder body = new StringBuilder("sign=" + sign(params));
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        body.append('&').append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(PlatformConfig.getInstance().getData("DW_SERVER_URL", "") + "/" + path).openConnection();
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    // The \\A delimiter makes next return the whole body as one token; an error
                    // status makes getInputStream throw, which lands in the catch.
                    answer = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                } catch (Exception e) {
                    // Any failure, from signing through parsing, leaves answer as the empty
                    // object, which the main-thread step reads as code -1.
                    DWLogUtil.e("DWHttpUtil", path + ": " + e);
                }
                final JSONObject result = answer;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A missing code counts as -1 and fails, e.g. {"code":2,"msg":"bad sign"}
                        // gives onFaile("bad sign"), and an answer without msg gives the fallback
                        // text.
                        if (result.optInt("code", -1) == 0) {
                            callback.onSuccess(result.optJSONObject("data"));
                        } else {
                            callback.onFaile(result.optString("msg", "no answer from the server"));
                        }
                    }
                });
            }
        }).start();
    }
}
