/*
 * Adapts the framework's pay-plugin interface by passing each payment request straight to the
 * shared ProxyPluginSDK singleton.
 */
package cn.melsano.mi.plugin;

import android.app.Activity;

import cn.bravoto.framework.bean.DWPayParam;
import cn.bravoto.framework.plugin.IPayPlugin;
import cn.melsano.mi.ProxyPluginSDK;

public class ProxyPayPlugin implements IPayPlugin{
    private Activity mActivity=null;

    public ProxyPayPlugin(Activity activity) {
        this.mActivity=activity;
    }
    @Override
    public void pay(DWPayParam param) {
        // The payment parameters go to the SDK's localpay unchanged, so this class adds no checks
        // of its own.
        ProxyPluginSDK.getInstance().localpay(param);
    }
}
