package cn.bravoto.framework.util;

import cn.bravoto.framework.utils.x;

import java.io.IOException;
import java.util.Properties;

/**
 * The platform config that ships in assets: the channel's keys, the game's ids, the SDK server's
 * address and the channel plugins' class names.
 */
public class PlatformConfig extends Properties {
    public static final String FILE = "platform_config.properties";
    private static final PlatformConfig instance = new PlatformConfig();

    private PlatformConfig() {
        try {
            load(x.app().getAssets().open(FILE));
        } catch (IOException e) {
            DWLogUtil.e("PlatformConfig", "no " + FILE + ": " + e);
        }
    }

    public static PlatformConfig getInstance() {
        return instance;
    }

    public String getData(String key, String defaultValue) {
        return getProperty(key, defaultValue);
    }
}
