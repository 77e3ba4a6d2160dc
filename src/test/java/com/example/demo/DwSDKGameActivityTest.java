/*
 * Checks the game screen's non-account features through log lines, toasts and dialogs. It covers
 * SDK init on opening and from the init button, the timed logo, the game-info toast and the bbs
 * function. It also covers lifecycle forwarding to the channel plugin and MiCommplatform, and the
 * exit dialog from MiCommplatform.miAppExit.
 */
package com.example.demo;

import static com.example.demo.TestSupport.logged;
import static com.example.demo.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.Process;

import cn.bravoto.openapi.DWSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The game screen: SDK init, logo, game info, extended function, lifecycle and exit.
 */
@RunWith(RobolectricTestRunner.class)
public class DwSDKGameActivityTest {
    @Test
    public void openingAndInitButtonInitSdk() {
        DwSDKGameActivity game = Robolectric.buildActivity(DwSDKGameActivity.class).setup().get();
        // Opening the screen alone already initialises the SDK, before any tap.
        assertTrue(logged("初始化成功{\"game_id\":\"1001\",\"partner_id\":\"1\",\"channel_id\":\"mi\",\"game_pkg\":\"com.example.demo\"}"));
        assertTrue(logged("DWStatistics UnzipResFinish"));
        assertTrue(logged("解密后的字符：NSHDK-GHHJK-RFV7B-WCVY9"));
        assertTrue(logged("解密后的字符：HGJL8-EDH5F-WS1JP-TFGJI"));
        assertTrue(logged("serviceFlag = 0"));

        // The button runs the channel init again, logged with the aaaaa prefix.
        tap(game, "initBtn");
        assertTrue(logged("aaaaainitstart"));
        assertTrue(logged("aaaaainitChannel"));
        assertTrue(logged("aaaaainitSuccessData:{\"game_id\":\"1001\""));
    }

    @Test
    public void showLogoShowsAssetForItsTimeThenCallsBack() {
        DwSDKGameActivity game = Robolectric.buildActivity(DwSDKGameActivity.class).setup().get();
        tap(game, "ShowLogo");
        Dialog logo = ShadowDialog.getLatestDialog();
        assertTrue(logo.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        // After 2900 ms of main-looper time the logo opened from the button is still showing.
        assertTrue(logo.isShowing());
        String[] finished = new String[1];
        // A direct call with a 3000 ms time records its callback; after 3000 ms more the first
        // dialog is gone and the callback holds code 0 joined to "logo shown", "0logo shown".
        DWSDK.getInstance().showLogo(game, "melsano_splash.png", 3000, (description, errorCode) -> finished[0] = errorCode + description);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(logo.isShowing());
        assertEquals("0logo shown", finished[0]);

        DWSDK.getInstance().showLogo(game, "missing.png", 3000, (description, errorCode) -> finished[0] = errorCode + description);
        // An absent asset calls back at once with -1, so no idling is needed.
        assertEquals("-1no logo missing.png", finished[0]);
    }

    @Test
    public void gameInfoToastsConfigIds() {
        tap(Robolectric.buildActivity(DwSDKGameActivity.class).setup().get(), "gameInfo");
        // The toast joins game id, package name and partner id.
        assertEquals("GameId:1001 GamePkg:com.example.demo SdkPartnerid:1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bbsReachesChannelPlugin() {
        tap(Robolectric.buildActivity(DwSDKGameActivity.class).setup().get(), "bbs");
        assertTrue(logged("ExtendedFunctions bbs:"));
    }

    @Test
    public void lifecycleReachesChannelAndPublicPlugins() {
        ActivityController<DwSDKGameActivity> controller = Robolectric.buildActivity(DwSDKGameActivity.class).setup();
        // Each step reaches the channel plugin; destroy also reaches
        // MiCommplatform.onMainActivityDestory.
        controller.pause().stop().destroy();
        assertTrue(logged("aaaaaonPause"));
        assertTrue(logged("aaaaaonStop"));
        assertTrue(logged("aaaaaonDestroy"));
        assertTrue(logged("onMainActivityDestory"));
    }

    @Test
    public void backAsksChannelExitAndConfirmEndsProcess() {
        DwSDKGameActivity game = Robolectric.buildActivity(DwSDKGameActivity.class).setup().get();
        game.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出游戏?", shadowOf(exit).getMessage().toString());
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Negative answers 10002; idling runs any posted work before checking that the process was
        // not killed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        game.onBackPressed();
        // Positive answers 10001, after which the activity kills its own pid, seen through
        // ShadowProcess.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
