/*
 * Drives SplashActivity under Robolectric. On setup it shows an asset image picked by orientation
 * and, while no consent is stored, a consent dialog. Agreeing writes "YES" under "Private" in the
 * "data" preferences, starts the game screen by action and finishes. Refusing or going back ends
 * the process, and the dialog's two links open WebView pages.
 */
package cn.melsano.mi.plugin;

import static com.example.demo.TestSupport.exits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.bravoto.framework.privacy.DWSdkPrivacyActivity;
import cn.bravoto.framework.privacy.DWSdkUserAgreementActivity;
import cn.bravoto.psdk.R;

import com.example.demo.DwSDKGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The splash, the privacy consent and the agreement pages.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static BitmapDrawable splashImage(Activity splash) {
        // The content frame's first child is the root group, whose first child must be the
        // ImageView; another layout breaks this cast chain.
        ViewGroup root = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        return (BitmapDrawable) ((ImageView) root.getChildAt(0)).getDrawable();
    }

    @Test
    public void portraitSplashShowsSImageThenAsksConsent() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        BitmapDrawable image = splashImage(splash);
        // A bitmap taller than it is wide is how the test tells the portrait image from the
        // landscape one.
        assertTrue(image.getBitmap().getHeight() > image.getBitmap().getWidth());
        // Each Robolectric test starts with empty preferences, so no consent is stored and the
        // dialog shows at once.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeSplashShowsHImage() {
        // The "land" qualifier switches the configuration, so the activity loads the wide image.
        BitmapDrawable image = splashImage(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertTrue(image.getBitmap().getWidth() > image.getBitmap().getHeight());
    }

    @Test
    public void missingImageGivesNoDrawable() {
        // The activity is built but not set up, since only the asset loader is used; an absent
        // asset gives null, not an exception.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        assertNull(splash.getBitmapDrawableFromAssets(RuntimeEnvironment.getApplication(), "missing.png"));
    }

    @Test
    public void agreeStoresConsentAndOpensGameScreenThenLaterLaunchSkipsDialog() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The click runs synchronously, so the preference and the started intent are in place
        // before the asserts.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sava_dialog_confirg).performClick();

        assertEquals("YES", splash.getSharedPreferences("data", 0).getString("Private", "NO"));
        Intent game = shadowOf(splash).getNextStartedActivity();
        assertEquals("dwpsdksdk.MAIN", game.getAction());
        // The intent names only an action, so the package manager resolves it to find the activity
        // the manifest maps it to.
        assertEquals(DwSDKGameActivity.class.getName(),
                splash.getPackageManager().resolveActivity(game, 0).activityInfo.name);
        assertTrue(splash.isFinishing());

        // The reset makes the null check see only the second launch; the stored "YES" persists
        // within the test, so that launch skips the dialog.
        ShadowDialog.reset();
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("dwpsdksdk.MAIN", shadowOf(later).getNextStartedActivity().getAction());
    }

    @Test
    public void refuseEndsProcess() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // exits stops System.exit through a security manager, so the test JVM survives the
        // refusal.
        assertTrue(exits(() -> dialog.findViewById(R.id.tv_sava_dialog_cancel).performClick()));
    }

    @Test
    public void backEndsProcess() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // This call runs outside exits, so back alone must not end the process; the exit is
        // expected once the activity is destroyed.
        controller.get().onBackPressed();
        assertTrue(exits(controller::destroy));
    }

    @Test
    public void linksOpenAgreementPagesThatGobackCloses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup links = ShadowDialog.getLatestDialog().findViewById(R.id.ll_read_priavate);
        Class<?>[] pages = {DWSdkUserAgreementActivity.class, DWSdkPrivacyActivity.class};
        // Child 0 of the links row opens the user agreement and child 1 the privacy policy, each
        // loading HTML from assets.
        String[] urls = {"file:///android_asset/user_agreement.html", "file:///android_asset/privacy_policy.html"};
        for (int i = 0; i < 2; i++) {
            links.getChildAt(i).performClick();
            Intent intent = shadowOf(splash).getNextStartedActivity();
            assertEquals(pages[i].getName(), intent.getComponent().getClassName());
            // Robolectric does not launch started activities itself, so the intent is replayed
            // into a new controller.
            Activity page = Robolectric.buildActivity(pages[i].asSubclass(Activity.class), intent).setup().get();
            assertEquals(urls[i], shadowOf((WebView) page.findViewById(R.id.webview_content)).getLastLoadedUrl());
            // Checked first, so the finishing below is known to come from the goback click.
            assertFalse(page.isFinishing());
            page.findViewById(R.id.goback).performClick();
            assertTrue(page.isFinishing());
        }
    }
}
