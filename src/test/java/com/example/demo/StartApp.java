package com.example.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.bravoto.psdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.SdkServerStub;

/**
 * The start (see README.md), left out of the tests: the app in its host, Robolectric, with the SDK
 * server stand-in running, from the manifest's launcher activity through the consent dialog to the
 * game screen, where it taps Login.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static Activity open(Intent intent, String activityName) throws Exception {
        System.out.println("== " + activityName);
        return Robolectric.buildActivity(Class.forName(activityName).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        SdkServerStub.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launcher, launcher.getComponent().getClassName());
        System.out.println("== consent dialog: agree");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sava_dialog_confirg).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity game = open(next, app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        System.out.println("== Login");
        TestSupport.tap(game, "login");
        TestSupport.waitFor("userid:");
    }
}
