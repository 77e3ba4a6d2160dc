/*
 * Contract for a channel's user plugin, named by DW_USER_PLUGIN in the platform config and built
 * by DWSDK.newPlugin through a public constructor taking one Activity. DWApplication builds one
 * instance with a null activity only to call applicationOnCreate; DWSDK.init builds another that
 * gets the remaining calls. Only ExtendedFunctions has a body, so a channel must implement
 * everything else.
 */
package cn.bravoto.framework.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import cn.bravoto.framework.util.DWLogUtil;

/**
 * A channel's user plugin: DWSDK hands it the game's calls and the activity's callbacks.
 */
public abstract class IUserPlugin {
    public abstract void applicationOnCreate(Context context);

    public abstract void initChannelSDK();

    public abstract void login();

    public abstract void logout();

    public abstract void CheckUpdateStart();

    public abstract void CheckUpdateFinish();

    public abstract void ClickEnterGameButton();

    /**
     * Called right after DWSDK stores the role in DWSDKConfig.onCreateRoleInfo; enterGame and
     * roleUpLevel likewise follow the storing of their own fields.
     */
    public abstract void createRole();

    public abstract void enterGame();

    public abstract void roleUpLevel();

    public abstract void showFloat();

    public abstract void closeFloat();

    public abstract void openCustomerserviceCenter();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void attachBaseContext(Context context);

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onStart();

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onNewIntent(Intent intent);

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onRestart();

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract void onRestoreInstanceState(Bundle savedInstanceState);

    public abstract void onWindowFocusChanged(boolean hasFocus);

    /**
     * DWSDK.onBackPressed returns this value to the game unchanged.
     */
    public abstract boolean onBackPressed();

    /**
     * A channel's own function by name (e.g. "bbs"); a channel without it only logs the call.
     */
    public void ExtendedFunctions(String type, String data) {
        DWLogUtil.d("ExtendedFunctions " + type + ":" + data);
    }
}
