/*
 * Routes the game's calls and the activity's lifecycle to the channel's user and pay plugins,
 * whose classes the platform config names, and to DWPublicPlugin's game-added plugins. init must
 * run first, since it builds both channel plugins and most other methods call them directly.
 * Results from channel code and DWHttpUtil come in through getResultCallback, which adds public
 * plugin hooks for results 1 and 3 and then hands each result to the callback set with
 * setResultCallback. Role reports are parked in DWSDKConfig's static fields, where the channel
 * plugin can read them.
 */
package cn.bravoto.openapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import cn.bravoto.framework.DWSDKConfig;
import cn.bravoto.framework.bean.DWPayParam;
import cn.bravoto.framework.bean.DWRoleParam;
import cn.bravoto.framework.callback.DWResultCallback;
import cn.bravoto.framework.callback.IShowLogoCallBack;
import cn.bravoto.framework.plugin.DWPublicPlugin;
import cn.bravoto.framework.plugin.DWStatistics;
import cn.bravoto.framework.plugin.IPayPlugin;
import cn.bravoto.framework.plugin.IUserPlugin;
import cn.bravoto.framework.util.PlatformConfig;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;

/**
 * The SDK's façade for the game: each call goes to the channel's plugins named in the platform
 * config and to the public plugins that the game added.
 */
public class DWSDK {
    private static final DWSDK instance = new DWSDK();

    private Activity mActivity;
    private IUserPlugin mUserPlugin;
    private IPayPlugin mPayPlugin;
    private DWResultCallback mGameCallback;
    private int mPermissionCode;
    private String[] mPermissions;
    private boolean mIsCpExitGame;

    // Channel code sends its results here: the public plugins hear init and login success, then the
    // game gets the result.
    private final DWResultCallback mResultCallback = new DWResultCallback() {
        @Override
        public void onResult(int msgFlag, JSONObject result) {
            // Other flags such as 7, 9 and 11 skip the public plugins and go straight to the game.
            if (msgFlag == 1) {
                DWPublicPlugin.getInstance().initSuccessData(result);
            } else if (msgFlag == 3) {
                DWPublicPlugin.getInstance().loginSuccess(result);
            }
            // setResultCallback must have run before the first result arrives, as mGameCallback
            // starts unset.
            mGameCallback.onResult(msgFlag, result);
        }
    };

    public static DWSDK getInstance() {
        return instance;
    }

    /**
     * Creates the plugin whose class the platform config names under key, through its (Activity)
     * constructor.
     */
    public static Object newPlugin(String key, Activity activity) {
        try {
            // The class needs a public constructor taking one Activity, which must accept the null
            // that DWApplication passes. Any failure to find, build or reach the class is rethrown
            // as IllegalStateException naming the key.
            return Class.forName(PlatformConfig.getInstance().getData(key, "")).getConstructor(Activity.class).newInstance(activity);
        } catch (Exception e) {
            throw new IllegalStateException("no plugin " + key, e);
        }
    }

    public void init(Activity activity) {
        mActivity = activity;
        // Public plugins hear initstart before either channel plugin is built, and initChannel
        // before the channel SDK starts; the init result arrives later as flag 1.
        DWPublicPlugin.getInstance().initstart();
        // A fresh instance each time init runs, separate from the one DWApplication built.
        mUserPlugin = (IUserPlugin) newPlugin("DW_USER_PLUGIN", activity);
        mPayPlugin = (IPayPlugin) newPlugin("DW_PAY_PLUGIN", activity);
        DWPublicPlugin.getInstance().initChannel();
        mUserPlugin.initChannelSDK();
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setResultCallback(DWResultCallback callback) {
        mGameCallback = callback;
    }

    public DWResultCallback getResultCallback() {
        return mResultCallback;
    }

    public void login() {
        // loginstart goes out before the channel login; the result comes back later as flag 3.
        DWPublicPlugin.getInstance().loginstart();
        mUserPlugin.login();
    }

    public void logout() {
        // Unlike login, the channel acts first and the public plugins hear logout after.
        mUserPlugin.logout();
        DWPublicPlugin.getInstance().logout();
    }

    public void pay(DWPayParam param) {
        // Public plugins see the payment before the pay plugin acts, all with the same object, so
        // a field one of them sets is visible to those after it.
        DWPublicPlugin.getInstance().pay(param);
        mPayPlugin.pay(param);
    }

    public void createRole(DWRoleParam param) {
        // The role goes into DWSDKConfig because createRole takes no argument; each new report
        // replaces the last one.
        DWSDKConfig.onCreateRoleInfo = param;
        mUserPlugin.createRole();
    }

    public void enterGame(DWRoleParam param) {
        DWSDKConfig.onEnterRoleInfo = param;
        mUserPlugin.enterGame();
    }

    public void roleUpLevel(DWRoleParam param) {
        DWSDKConfig.onLevelUpRoleInfo = param;
        mUserPlugin.roleUpLevel();
    }

    public void UnzipResStart() {
        // Only logged through DWStatistics; no plugin is told.
        DWStatistics.getInstance().setEvent("UnzipResStart");
    }

    public void UnzipResFinish() {
        DWStatistics.getInstance().setEvent("UnzipResFinish");
    }

    public void CheckUpdateStart() {
        mUserPlugin.CheckUpdateStart();
    }

    public void CheckUpdateFinish() {
        mUserPlugin.CheckUpdateFinish();
    }

    public void ClickEnterGameButton() {
        mUserPlugin.ClickEnterGameButton();
    }

    public void GameServerSelect() {
        DWStatistics.getInstance().setEvent("GameServerSelect");
    }

    /**
     * Keeps the request code with which the game asks for permissions (results 100 to 102).
     */
    public void setPermissonCode(int code, String[] permissions) {
        mPermissionCode = code;
        mPermissions = permissions;
    }

    public String GetServiceFlag() {
        // Defaults to "0" when the config lacks DW_SERVICE_FLAG.
        return PlatformConfig.getInstance().getData("DW_SERVICE_FLAG", "0");
    }

    public void setIsCpExitGame(boolean isCpExitGame) {
        mIsCpExitGame = isCpExitGame;
    }

    /**
     * Shows the asset for time ms, then calls back; a missing asset is reported at once.
     */
    public void showLogo(Activity activity, String assetName, int time, final IShowLogoCallBack callBack) {
        // Must run on the UI thread, as it builds views and a Dialog.
        ImageView logo = new ImageView(activity);
        // try-with-resources closes the asset stream once the drawable is decoded.
        try (InputStream in = activity.getAssets().open(assetName)) {
            logo.setImageDrawable(Drawable.createFromStream(in, assetName));
        } catch (IOException e) {
            // Returns before any dialog exists, so the caller gets one callback either way.
            callBack.onFinished("no logo " + assetName, -1);
            return;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(logo);
        dialog.show();
        // time is in milliseconds, e.g. 2000 keeps the logo up for two seconds before dismissal
        // and the code 0 callback.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                callBack.onFinished("logo shown", 0);
            }
        }, time);
    }

    public String getGameId() {
        // Read once from the platform config when DWSDKConfig loads.
        return DWSDKConfig.DW_GAMEID;
    }

    public String getGamePkg() {
        return PlatformConfig.getInstance().getData("DW_GAME_PKG", "");
    }

    public String getSdkPartnerid() {
        return DWSDKConfig.DW_PARTNERID;
    }

    public void ExtendedFunctions(String type, String data) {
        // Passed straight to the channel plugin with no check of type.
        mUserPlugin.ExtendedFunctions(type, data);
    }

    public boolean onBackPressed() {
        return mUserPlugin.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        // Lifecycle hooks reach the channel plugin first, then the public plugins.
        mUserPlugin.onCreate(savedInstanceState);
        DWPublicPlugin.getInstance().onCreate(savedInstanceState);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mUserPlugin.onActivityResult(requestCode, resultCode, data);
        DWPublicPlugin.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onStart() {
        mUserPlugin.onStart();
        DWPublicPlugin.getInstance().onStart();
    }

    public void onPause() {
        mUserPlugin.onPause();
        DWPublicPlugin.getInstance().onPause();
    }

    public void onResume() {
        mUserPlugin.onResume();
        DWPublicPlugin.getInstance().onResume();
    }

    public void onNewIntent(Intent intent) {
        mUserPlugin.onNewIntent(intent);
        DWPublicPlugin.getInstance().onNewIntent(intent);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Public plugins have no such hook, so only the channel plugin hears this;
        // onWindowFocusChanged works the same way.
        mUserPlugin.onRestoreInstanceState(savedInstanceState);
    }

    public void onStop() {
        mUserPlugin.onStop();
        DWPublicPlugin.getInstance().onStop();
    }

    public void onDestroy() {
        mUserPlugin.onDestroy();
        DWPublicPlugin.getInstance().onDestroy();
    }

    public void onRestart() {
        mUserPlugin.onRestart();
        DWPublicPlugin.getInstance().onRestart();
    }

    public void onSaveInstanceState(Bundle outState) {
        mUserPlugin.onSaveInstanceState(outState);
        DWPublicPlugin.getInstance().onSaveInstanceState(outState);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        mUserPlugin.onConfigurationChanged(newConfig);
        DWPublicPlugin.getInstance().onConfigurationChanged(newConfig);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        mUserPlugin.onWindowFocusChanged(hasFocus);
    }
}
