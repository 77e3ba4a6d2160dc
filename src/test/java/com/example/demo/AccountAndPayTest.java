/*
 * Drives the game screen's account, payment and role buttons against SdkServerStub, started fresh
 * before each test, and reads results from the Robolectric log. Login passes through
 * MiCommplatform and then a server check that sets DWSDKConfig.sUid to "100001". Payment needs a
 * login and an entered game before an order is created and MiCommplatform.miUniPay answers with
 * its payCode. Tests that change shared config or the singleton restore them in finally.
 */
package com.example.demo;

import static com.example.demo.TestSupport.count;
import static com.example.demo.TestSupport.logged;
import static com.example.demo.TestSupport.tap;
import static com.example.demo.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.bravoto.framework.DWSDKConfig;
import cn.bravoto.framework.util.PlatformConfig;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.RoleData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import server.SdkServerStub;

/**
 * The game screen against the SDK server stand-in: login, logout, pay and the role reports.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountAndPayTest {
    private DwSDKGameActivity game;

    @Before
    public void openGameWithNewServer() throws Exception {
        SdkServerStub.start();
        // Login and role state are static in DWSDKConfig and outlive a test, so they are cleared
        // before the activity is built.
        DWSDKConfig.sUid = "";
        DWSDKConfig.onEnterRoleInfo = null;
        game = Robolectric.buildActivity(DwSDKGameActivity.class).setup().get();
    }

    private void login() throws InterruptedException {
        tap(game, "login");
        // Login waits on a server round trip, so the helper polls the log for the server-select
        // event instead of asserting at once.
        assertTrue(waitFor("DWStatistics GameServerSelect"));
    }

    @Test
    public void loginChecksAccountWithServerThenLogoutReportsIt() throws Exception {
        login();
        assertEquals("100001", DWSDKConfig.sUid);
        assertTrue(logged("userid:100001"));
        assertTrue(logged("aaaaaloginstart"));
        assertTrue(logged("aaaaaregisterSuccess:"));
        assertTrue(logged("aaaaaloginSuccess:{\"userid\":\"100001\",\"account\":\"dw100001\",\"token\":"));
        long registered = count("aaaaaregisterSuccess:");

        login();
        assertEquals("100001", DWSDKConfig.sUid);
        // A second login must not register again: the count of register lines stays the same.
        assertEquals(registered, count("aaaaaregisterSuccess:"));

        tap(game, "logout");
        assertTrue(logged("{\"uid\":\"100001\",\"account\":\"dw100001\"}"));
        assertTrue(logged("注销成功"));
        assertTrue(logged("aaaaalogout"));
    }

    @Test
    public void failedGameCenterLoginGivesResult4() {
        // An empty appId, re-applied through onCreate, makes MiCommplatform.miLogin fail with
        // -102.
        PlatformConfig.getInstance().setProperty("appId", "");
        try {
            RuntimeEnvironment.getApplication().onCreate();
            tap(game, "login");
            assertTrue(logged("demo登录失败"));
        } finally {
            PlatformConfig.getInstance().setProperty("appId", "demo-app-id");
            // Restoring the value is not enough; onCreate must run again so Init holds the valid
            // appId for later tests.
            RuntimeEnvironment.getApplication().onCreate();
        }
    }

    @Test
    public void refusedServerCheckGivesNoResult() throws Exception {
        // A wrong DW_APPKEY makes the server reject the request's signature, so login stops before
        // any uid is set.
        PlatformConfig.getInstance().setProperty("DW_APPKEY", "not-the-key");
        try {
            tap(game, "login");
            assertTrue(waitFor("onFaile msg: bad sign"));
            assertFalse(logged("userid:"));
            assertEquals("", DWSDKConfig.sUid);
        } finally {
            PlatformConfig.getInstance().setProperty("DW_APPKEY", "demo-sdk-key");
        }
    }

    @Test
    public void payBeforeLoginStartsLogin() throws Exception {
        tap(game, "pay");
        assertTrue(waitFor("userid:"));
        // Pay without a login starts the login flow instead and never reaches the payment events.
        assertFalse(logged("DWStatistics PaymentStart"));
    }

    @Test
    public void payCreatesOrderThenUnpaidStandInGivesResult11() throws Exception {
        login();
        tap(game, "enterGame");
        tap(game, "pay");
        // payCode starts at -18003, so the order is created and the charge then fails.
        assertTrue(waitFor("支付失败"));
        assertTrue(logged("DWStatistics PaymentStart DW"));
        assertTrue(logged("DWStatistics GamePaymentStart DW"));
        assertFalse(logged("支付成功"));
    }

    @Test
    public void payBeforeEnterGameGivesResult11() throws Exception {
        login();
        tap(game, "pay");
        assertTrue(waitFor("支付失败"));
        assertFalse(logged("DWStatistics PaymentStart"));
    }

    @Test
    public void paidGivesResult9AndPaymentEvents() throws Exception {
        Field payCode = MiCommplatform.class.getDeclaredField("payCode");
        payCode.setAccessible(true);
        Object unpaid = payCode.get(MiCommplatform.getInstance());
        // payCode is private, so reflection sets it to 0 for a paid result; the singleton is
        // static, hence the restore in finally.
        payCode.set(MiCommplatform.getInstance(), 0);
        try {
            login();
            tap(game, "enterGame");
            tap(game, "pay");
            assertTrue(waitFor("支付成功"));
            assertTrue(logged("DWStatistics Payment DW"));
            assertTrue(logged("DWStatistics GamePayment DW"));
        } finally {
            payCode.set(MiCommplatform.getInstance(), unpaid);
        }
    }

    @Test
    public void refusedOrderGivesNoResult() throws Exception {
        // A uid set by hand with no login; the server is expected to refuse the order, so no
        // payment event or payment-failure line follows.
        DWSDKConfig.sUid = "999";
        tap(game, "enterGame");
        tap(game, "pay");
        assertTrue(waitFor("创建订单失败"));
        assertFalse(logged("DWStatistics PaymentStart"));
        assertFalse(logged("支付失败"));
    }

    @Test
    public void roleReportsReachChannel() {
        String[] buttons = {"createRole", "enterGame", "levelUpdate"};
        // Each button submits role data that differs only in level, which is 5 after levelUpdate.
        String[] levels = {"1", "1", "5"};
        for (int i = 0; i < 3; i++) {
            tap(game, buttons[i]);
            RoleData role = MiCommplatform.getInstance().roleData;
            assertEquals(levels[i], role.level);
            assertEquals("1", role.roleId);
            assertEquals("风雨逍遥", role.roleName);
            assertEquals("302", role.serverId);
            assertEquals("服务器1", role.serverName);
            assertEquals("", role.zoneId);
            assertEquals("", role.zoneName);
            // Cleared so each step checks the data its own tap submitted.
            MiCommplatform.getInstance().roleData = null;
        }
    }
}
