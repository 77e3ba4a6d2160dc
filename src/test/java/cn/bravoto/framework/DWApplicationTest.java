/*
 * Checks that starting the application hands the platform config to MiCommplatform.Init. The app
 * id, key and orientation land in the singleton's appInfo, where "0" gives landscape and "1"
 * portrait.
 */
package cn.bravoto.framework;

import static org.junit.Assert.assertEquals;

import cn.bravoto.framework.util.PlatformConfig;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start inits the channel's SDK with the platform config.
 */
@RunWith(RobolectricTestRunner.class)
public class DWApplicationTest {
    @Test
    public void startInitsChannelSdkWithConfig() {
        // Robolectric runs the application's onCreate before each test, so appInfo already holds
        // what Init was given.
        MiAppInfo appInfo = MiCommplatform.getInstance().appInfo;
        assertEquals("demo-app-id", appInfo.appId);
        assertEquals("demo-app-key", appInfo.appKey);
        assertEquals(ScreenOrientation.horizontal, appInfo.orientation);
    }

    @Test
    public void orientationOtherThanZeroIsPortrait() {
        PlatformConfig.getInstance().setProperty("orientation", "1");
        try {
            RuntimeEnvironment.getApplication().onCreate();
            assertEquals(ScreenOrientation.vertical, MiCommplatform.getInstance().appInfo.orientation);
        } finally {
            // PlatformConfig is a shared singleton, so leaving "1" would change the orientation
            // later tests see.
            PlatformConfig.getInstance().setProperty("orientation", "0");
        }
    }
}
