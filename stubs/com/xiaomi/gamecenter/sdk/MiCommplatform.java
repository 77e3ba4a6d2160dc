/*
 * Stand-in for the channel's game-center SDK (sign-in and billing), which can't be had here: only the
 * members that the channel plugin calls. It signs in one stand-in account, takes no money (every
 * payment answers a failure code) and keeps the app info and role data that it was given.
 * See README.md.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {
    public static final String TAG = "MiCommplatform";
    private static final MiCommplatform instance = new MiCommplatform();

    public MiAppInfo appInfo;
    public RoleData roleData;
    // Billing stand-in: unpaid, always.
    private int payCode = -18003;

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        instance.appInfo = appInfo;
        Log.d(TAG, "Init " + appInfo.appId);
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        Log.d(TAG, "onUserAgreed");
    }

    /**
     * Signs in the stand-in account with a new session, or fails with -102 before Init with an appId.
     */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (appInfo == null || TextUtils.isEmpty(appInfo.appId)) {
            listener.finishLoginProcess(-102, null);
        } else {
            listener.finishLoginProcess(0, new MiAccountInfo("20001", UUID.randomUUID().toString()));
        }
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        Log.d(TAG, "miUniPay " + buyInfo.cpOrderId + " " + buyInfo.amount + ": " + payCode);
        listener.finishPayProcess(payCode);
    }

    public void submitRoleData(Activity activity, RoleData data) {
        roleData = data;
        Log.d(TAG, "submitRoleData " + data.roleId + " level " + data.level);
    }

    public void onMainActivityDestory() {
        Log.d(TAG, "onMainActivityDestory");
    }

    /**
     * Asks whether to leave the game: exit answers 10001, cancel 10002.
     */
    public void miAppExit(Activity activity, final OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setMessage("退出游戏?")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(10001);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(10002);
                    }
                }).show();
    }
}
