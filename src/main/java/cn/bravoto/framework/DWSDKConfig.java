package cn.bravoto.framework;

import cn.bravoto.framework.bean.DWRoleParam;
import cn.bravoto.framework.util.PlatformConfig;

/**
 * The SDK's state: the game's ids from the platform config, the signed-in SDK account and the
 * roles that the game last reported.
 */
public class DWSDKConfig {
    private static final DWSDKConfig instance = new DWSDKConfig();

    public static String DW_GAMEID = PlatformConfig.getInstance().getData("DW_GAMEID", "");
    public static String DW_PARTNERID = PlatformConfig.getInstance().getData("DW_PARTNERID", "");
    public static String DW_CHANNEL_ID = PlatformConfig.getInstance().getData("DW_CHANNEL_ID", "");

    public static String sUid = "";
    public static String sAccount = "";

    public static DWRoleParam onCreateRoleInfo;
    public static DWRoleParam onEnterRoleInfo;
    public static DWRoleParam onLevelUpRoleInfo;

    private boolean isInit;
    private boolean isLogin;

    public static DWSDKConfig getInstance() {
        return instance;
    }

    public void setIsInit(boolean isInit) {
        this.isInit = isInit;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
