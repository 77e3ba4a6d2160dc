/*
 * Contract for a game-added listener that DWPublicPlugin fans SDK events and activity callbacks
 * out to. Every hook is abstract, so a subclass must implement all of them, even as empty bodies.
 * Unlike IUserPlugin it has no onRestoreInstanceState or onWindowFocusChanged, which DWSDK
 * forwards only to the channel plugin.
 */
package cn.bravoto.framework.plugin;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import cn.bravoto.framework.bean.DWPayParam;

import org.json.JSONObject;

/**
 * A public plugin, added by the game through DWPublicPlugin, hears the SDK's events and the
 * activity's callbacks.
 */
public abstract class IPublicPlugin {
    public abstract void initstart();

    public abstract void initSuccessData(JSONObject jo);

    public abstract void initChannel();

    public abstract void registerSuccess(JSONObject jo);

    public abstract void loginstart();

    /**
     * The JSON is the result object that came with flag 3, such as the server's data from
     * authLogin.
     */
    public abstract void loginSuccess(JSONObject jo);

    public abstract void logout();

    public abstract void pay(DWPayParam param);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void login();

    public abstract void onStart();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onNewIntent(Intent intent);

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onRestart();

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract void onConfigurationChanged(Configuration newConfig);
}
