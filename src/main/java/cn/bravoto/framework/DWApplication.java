package cn.bravoto.framework;

import android.app.Application;

import cn.bravoto.framework.plugin.IUserPlugin;
import cn.bravoto.framework.utils.x;
import cn.bravoto.openapi.DWSDK;

/**
 * The app's Application: sets up the framework, then lets the channel's user plugin named in the
 * platform config start its SDK.
 */
public class DWApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        x.init(this);
        ((IUserPlugin) DWSDK.newPlugin("DW_USER_PLUGIN", null)).applicationOnCreate(this);
    }
}
