/*
 * Bridges the game's DW SDK calls to the MiCommplatform game-center SDK through one lazily created
 * shared instance. applicationOnCreate initializes MiCommplatform in the main process.
 * initChannelSDK then stores the activity that login, payment, role submission and exit pass to
 * MiCommplatform, so it must run before them. A successful Mi login is checked through
 * DWHttpUtil.authLogin, and a payment first gets an order from DWHttpUtil before miUniPay runs.
 * Outcomes go back through DWSDK's result callback as numeric codes: 1 init, 4 login failure, 7
 * logout, 9 payment success, 11 payment failure.
 */
package cn.melsano.mi;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.bravoto.framework.DWSDKConfig;
import cn.bravoto.framework.bean.DWPayParam;
import cn.bravoto.framework.bean.DWRoleParam;
import cn.bravoto.framework.plugin.DWStatistics;
import cn.bravoto.framework.util.DWHttpUtil;
import cn.bravoto.framework.util.DWLogUtil;
import cn.bravoto.framework.util.PlatformConfig;
import cn.bravoto.framework.util.StringUtil;
import cn.bravoto.framework.utils.x;
import cn.bravoto.openapi.DWSDK;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.RoleData;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ProxyPluginSDK {
    //单例实例
    private static ProxyPluginSDK instance = null;
    //外部使用的activity变量
    private Activity mActivity;

    /**
     * Hold the user id and account copied from DWSDKConfig after the server login check succeeds;
     * logout reports them, and they stay empty strings until then.
     */
    private String mUid = "";
    private String mAccount = "";
    private String mToken = "";


    //==================================Application================================
    private ProxyPluginSDK() {
    }

    //获取当前进程名
    public static String getProcessName(Context cxt, int pid) {
        // Returns the name of the first running app process whose pid matches. It returns null
        // when the system gives no list or no entry matches, and applicationOnCreate then skips
        // initialization.
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * Initializes MiCommplatform only in the app's main process, found by the process name
     * equaling the package name; in any other process, or when the name can't be found, nothing is
     * initialized. appId and appKey default to empty strings when missing from PlatformConfig.
     */
    public void applicationOnCreate(Context context) {
        DWLogUtil.e("result, init start");
        String appId = PlatformConfig.getInstance().getData("appId", "");
        String appKey = PlatformConfig.getInstance().getData("appKey", "");


        String processName = getProcessName(x.app(), android.os.Process.myPid());
        if (processName != null) {
            boolean defaultProcess = x.app().getPackageName().equals(processName);
            DWLogUtil.e("onCreate: " + processName + "----" + x.app().getPackageName());
            if (defaultProcess) {
                MiAppInfo miAppInfo = new MiAppInfo();
                miAppInfo.setAppId(appId);//应用id 必须
                miAppInfo.setAppKey(appKey);//应用key 必须

                // Only the exact string "0", which is also the default when unset, selects
                // landscape; any other value, such as "1", selects portrait.
                String orientation = PlatformConfig.getInstance().getData("orientation", "0");

                if (orientation.equals("0")) {
                    miAppInfo.setOrientation(ScreenOrientation.horizontal);//横屏
                } else {
                    miAppInfo.setOrientation(ScreenOrientation.vertical);
                }

                // Both init listener callbacks are empty, so init success or failure is not
                // reported from here; result code 1 is sent later by initChannelSDK.
                MiCommplatform.Init(x.app(), miAppInfo, new OnInitProcessListener() {

                    @Override
                    public void finishInitProcess(List<String> list, int code) {
                    }

                    @Override
                    public void onMiSplashEnd() {

                    }
                });
            }
        }
    }

    /**
     * Creates the shared instance on the first call; all state lives on it, so every caller sees
     * the same activity and login values.
     */
    public static ProxyPluginSDK getInstance() {
        if (instance == null) {
            instance = new ProxyPluginSDK();
        }
        return instance;
    }

    public void onCreate(Bundle bundle) {}

    public void init() {}

    public void initChannelSDK() {

        // Captures the activity from DWSDK that login, SdkPay, subRoleData and onBackPressed hand
        // to MiCommplatform.
        mActivity = DWSDK.getInstance().getActivity();
        DWLogUtil.e("result", "init start");

        // =============初始化回调==================
        DWLogUtil.e("XiaoMi", "Init success");

        // Marks the SDK as initialized before sending result code 1 with the game, partner and
        // channel ids plus the game package, which is an empty string when not configured.
        DWSDKConfig.getInstance().setIsInit(true);

        JSONObject object = new JSONObject();
        try {
            object.put("game_id", DWSDKConfig.DW_GAMEID);
            object.put("partner_id", DWSDKConfig.DW_PARTNERID);
            object.put("channel_id", DWSDKConfig.DW_CHANNEL_ID);
            object.put("game_pkg", PlatformConfig.getInstance().getData("DW_GAME_PKG", ""));
            DWSDK.getInstance().getResultCallback().onResult(1, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after the init result is delivered; if building the JSON throws, the callback is
        // skipped but this call still runs.
        MiCommplatform.getInstance().onUserAgreed(mActivity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public void ClickEnterGameButton() {}
    public void openCustomerserviceCenter() {}

    public void login() {

        DWLogUtil.e("resultMI开始登陆");

        // The listener maps Mi login codes: 0 goes on to server verification, -18006 only logs,
        // and -102, -12 and any other code send result 4.
        MiCommplatform.getInstance().miLogin(mActivity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                switch (code) {
                    case 0:  //登录成功
                        DWLogUtil.e("login success", "登录成功");

                        //发送cp服务器验证
                        String uid = accountInfo.getUid();
                        String token = accountInfo.getSessionId();
                        // A TreeMap keeps keys sorted, so cp_token comes before cp_uid when the
                        // parameters are iterated; the Mi session id is sent as the token.
                        SortedMap<String, String> signParams = new TreeMap<String, String>();
                        signParams.put("cp_uid", uid);
                        signParams.put("cp_token", token);

                        loginVerifyToken(signParams);
                        break;
                    case -102:
                        //登录失败
                        DWLogUtil.e("login failed", "登录失败");
                        DWSDK.getInstance().getResultCallback().onResult(4, StringUtil.toJSON("{msg:'登录失败'}"));
                        break;
                    case -18006:
                        //登录操作正在进行中
                        DWLogUtil.e("MI_XIAOMI_PAYMENT_ERROR_ACTION_EXECUTED");
                        break;
                    case -12:
                        //取消登录
                        DWSDK.getInstance().getResultCallback().onResult(4, StringUtil.toJSON("{msg:'登录失败'}"));
                        break;
                    default:
                        //登录失败
                        DWLogUtil.e("login failed", "登录失败");
                        DWSDK.getInstance().getResultCallback().onResult(4, StringUtil.toJSON("{msg:'登录失败'}"));
                        break;
                }


            }
        });

    }

    /**
     * Sends the Mi uid and session id for server verification. On success it copies
     * DWSDKConfig.sUid and sAccount into this instance and marks the user logged in. A failure is
     * only logged, so no result code reaches the game from this path.
     */
    public void loginVerifyToken(SortedMap<String, String> data) {
        DWHttpUtil.authLogin(data, new DWHttpUtil.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                DWLogUtil.e("loginVerifyToken", "onSuccess data: " + data);
                DWLogUtil.e("校验成功！");
                mUid = DWSDKConfig.sUid;
                mAccount = DWSDKConfig.sAccount;

                DWSDKConfig.getInstance().setIsLogin(true);
            }

            @Override
            public void onFaile(String msg) {
                DWLogUtil.e("loginVerifyToken", "onFaile msg: " + msg);

            }
        });
    }

    /**
     * createRole, enterGame and roleUpLevel each forward the matching role info stored on
     * DWSDKConfig to MiCommplatform, and do nothing when that info is null.
     */
    public void createRole() {
        if (DWSDKConfig.onCreateRoleInfo != null) {
            subRoleData(DWSDKConfig.onCreateRoleInfo);
        }
    }

    public void enterGame() {
        if (DWSDKConfig.onEnterRoleInfo != null) {
            subRoleData(DWSDKConfig.onEnterRoleInfo);
        }
    }

    public void roleUpLevel() {
        if (DWSDKConfig.onLevelUpRoleInfo != null) {
            subRoleData(DWSDKConfig.onLevelUpRoleInfo);
        }
    }

    public void onResume() {}
    public void onPause() {}

    /**
     * Clears the logged-in flag and sends result 7 with the cached uid and account. It does not
     * call MiCommplatform and does not clear the cached values, so a second logout reports the
     * same ones.
     */
    public void logout() {
        JSONObject object = new JSONObject();
        try {
            object.put("uid", mUid);
            object.put("account", mAccount);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        DWSDKConfig.getInstance().setIsLogin(false);
        DWSDK.getInstance().getResultCallback().onResult(7, object);
    }

    public void localpay(DWPayParam param) {
        // Payment needs a non-empty DWSDKConfig.sUid; without one it starts a Mi login instead,
        // and the requested payment is not retried afterwards.
        if ((DWSDKConfig.sUid != null && !TextUtils.isEmpty(DWSDKConfig.sUid))) {
            DWHttpUtil.SdkParentOrderId(null, param, new DWHttpUtil.SuccessCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    try {
                        // A missing orderId becomes an empty string, and a missing payType counts
                        // as 1.
                        String orderId = data.has("orderId") ? data.getString("orderId") : "";
                        param.setOrderID(orderId);
                        int payType = data.has("payType") ? data.getInt("payType") : 1;
                        // payType 1 and every value other than 3 launch the Mi payment; 3 ends
                        // here with no payment and no result code. A JSONException while reading
                        // these fields is printed and also sends no result.
                        switch (payType) {
                            case 1:
                                SdkPay(param);
                                break;
                            case 3:
                                break;
                            default:
                                SdkPay(param);
                                break;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFaile(String msg) {
                    // A failure to create the order is only logged; no result code is sent.
                    DWLogUtil.e("payOrderId", "创建订单失败：" + msg);

                }
            });
        } else {
            login();
        }
    }

    public void SdkPay(final DWPayParam param) {
        DWLogUtil.e("SdkPay:" + param.toString());
        if (DWSDKConfig.onEnterRoleInfo == null) {
            DWSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("balance", "");//当前用户余额
        bundle.putString("vip", "");//vip等级
        // The role fields come from the enter-game role info; without it the payment fails as 11.
        bundle.putString("lv", DWSDKConfig.onEnterRoleInfo.getRoleLevel() + "");//角色等级
        bundle.putString("partyName", "");//所在帮派
        bundle.putString("roleName", DWSDKConfig.onEnterRoleInfo.getRoleName());//角色名称
        bundle.putString("roleId", DWSDKConfig.onEnterRoleInfo.getRoleId());//角色id
        bundle.putString("serverName", DWSDKConfig.onEnterRoleInfo.getServerId());//所在服,

        // Payment-start statistics are recorded in CNY before the Mi payment screen opens; the
        // matching completion statistics are recorded only on code 0.
        DWStatistics.getInstance().setPaymentStart(param.getOrderID(), "mi", "CNY", param.getPrice());
        DWStatistics.getInstance().setGamePaymentStart(DWSDKConfig.onEnterRoleInfo, param, param.getOrderID(), "mi", "CNY", param.getPrice(), 0, param.getProductName(), 1);

        DWLogUtil.e(param.getCpBill());
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        // The DW order id is used both as the Mi order id and as the pass-through user info, so
        // each payment needs its own id.
        miBuyInfo.setCpOrderId(param.getOrderID());//订单号唯一  确保不可重复
        miBuyInfo.setCpUserInfo(param.getOrderID());// 此参数在用户支付成功后会透传给CP的服务器
        // If the price has a fractional part, the int cast drops it; for example, 6.99 is sent as
        // 6.
        miBuyInfo.setAmount((int) param.getPrice());// 人民币购买缴纳的现金 单位为元
        miBuyInfo.setExtraInfo(bundle);//额外传化参数
        DWLogUtil.e("Pay:" + miBuyInfo);
        try {
            // If starting miUniPay throws, the exception is printed and no result code is sent.
            MiCommplatform.getInstance().miUniPay(mActivity, miBuyInfo, new OnPayProcessListener() {
                @Override
                public void finishPayProcess(int code) {
                    DWLogUtil.e("miUniPay: " + code);
                    // Code 0 records completion statistics and sends result 9. -18006, an
                    // operation already in progress, sends nothing. -18004, -18003 and any other
                    // code send result 11.
                    switch (code) {
                        case 0:  //支付成功
                            DWStatistics.getInstance().setPayment(param.getOrderID(), "mi", "CNY", param.getPrice());
                            DWStatistics.getInstance().setGamePayment(DWSDKConfig.onEnterRoleInfo, param, param.getOrderID(), "mi", "CNY", param.getPrice(), 0, param.getProductName(), 1);

                            DWSDK.getInstance().getResultCallback().onResult(9, StringUtil.toJSON("{msg:'支付成功'}"));

                            break;
                        case -18006:
                            //操作正在进行中
                            break;
                        case -18004:
                        case -18003:
                        default:
                            DWSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Converts a DW role into Mi RoleData, turning the numeric level into a string (12 becomes
     * "12") and leaving both zone fields empty, then submits it with the stored activity.
     */
    private void subRoleData(DWRoleParam param) {
        RoleData data = new RoleData();
        data.setLevel(param.getRoleLevel() + "");//等级
        data.setRoleId(param.getRoleId());//角色id
        data.setRoleName(param.getRoleName());//角色名称
        data.setServerId(param.getServerId());//服务器id
        data.setServerName(param.getServerName());//服务器名称
        data.setZoneId("");//区服id
        data.setZoneName("");//区服名称
        MiCommplatform.getInstance().submitRoleData(mActivity, data);
    }


    public void onDestroy() {
        // Notifies MiCommplatform only when initChannelSDK has stored an activity.
        if (mActivity != null) {
            MiCommplatform.getInstance().onMainActivityDestory();
        }
    }

    public void onStart() {}

    public void onStop() {}

    public void onRestart() {}

    public void onNewIntent(Intent intent) {}

    /**
     * Always returns true, so the back press is consumed and the Mi exit flow decides the outcome;
     * only exit code 10001 kills this process, and any other code leaves the game running.
     */
    public boolean onBackPressed() {
        MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                if (code == 10001) { //退出游戏
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
        return true;
    }

    public void CheckUpdateStart() {}

    public void CheckUpdateFinish() {}

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
}
