/*
 * Contract for the channel pay plugin that DWSDK builds from DW_PAY_PLUGIN and calls from pay.
 */
package cn.bravoto.framework.plugin;

import cn.bravoto.framework.bean.DWPayParam;

public interface IPayPlugin {
    void pay(DWPayParam param);
}
