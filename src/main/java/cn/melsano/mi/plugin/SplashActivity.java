/*
 * Shows a full-screen splash image that fades in, then asks for privacy consent once before
 * starting the game's own launch activity. The image comes from an asset chosen by screen
 * orientation, and the consent answer is kept in shared preferences, so the dialog appears only
 * until it is accepted. Any error while building the splash skips both the image and the consent
 * check and goes straight to the game. A back press during the splash ends the whole process when
 * the activity is destroyed.
 */
package cn.melsano.mi.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import cn.bravoto.framework.privacy.DWSdkPrivacyActivity;
import cn.bravoto.framework.privacy.DWSdkUserAgreementActivity;
import cn.bravoto.framework.privacy.PrivateDialog;
import cn.bravoto.framework.util.AppInfo;
import cn.bravoto.framework.util.DWLogUtil;
import cn.bravoto.framework.util.ResourcesUtil;
import cn.bravoto.framework.util.SharePreferencesHelper;
import cn.bravoto.framework.utils.x;

import java.io.InputStream;

public class SplashActivity extends Activity {
    public static final String TAG = "SplashActivity";

    /**
     * The fade-in length in milliseconds; 2000 means the consent check begins about two seconds
     * after the splash appears.
     */
    public final int DELAY_TIME = 2000;
    public final String SPLASH_ACTION = "dwpsdksdk.MAIN";
    public final String LANDSCAPE_PIC_NAME = "h.png";
    public final String PORTRAIT_PIC_NAME = "s.png";

    /**
     * Set only by a back press and read in onDestroy, where it decides whether the process is
     * ended.
     */
    private boolean isGameExit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This layout is shown first and then replaced by the built view further down; if an
        // exception occurs before that, it stays on screen while the game starts.
        setContentView(ResourcesUtil.getLayoutId(this,"activity_splash"));
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            LinearLayout rootLL = new LinearLayout(this);
            LayoutParams rootLLParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            rootLL.setLayoutParams(rootLLParams);

            ImageView welcomeImg = new ImageView(this);
            welcomeImg.setScaleType(ScaleType.CENTER_CROP);
            welcomeImg.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            //logo显示
            BitmapDrawable drawable;
            //根据屏幕方向设置取h.png或s.png 均无则背景透明
            final int orientation = getResources().getConfiguration().orientation;
            // Landscape takes h.png; portrait or any other orientation value takes s.png.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                drawable = (BitmapDrawable) getBitmapDrawableFromAssets(this,LANDSCAPE_PIC_NAME);
            } else {
                drawable = (BitmapDrawable) getBitmapDrawableFromAssets(this,PORTRAIT_PIC_NAME);
            }
            // A null drawable means the asset was missing or failed to load, and the image is then
            // left transparent.
            if (drawable != null) {
                Bitmap bitmap = drawable.getBitmap();
                welcomeImg.setImageBitmap(bitmap);
            } else {
                welcomeImg.setBackgroundColor(Color.TRANSPARENT);
            }
            rootLL.addView(welcomeImg);
            setContentView(rootLL);

            // Fades the image from fully transparent to fully opaque over DELAY_TIME.
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(DELAY_TIME);
            welcomeImg.startAnimation(animation);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The consent step waits for the end of the fade, so it begins about 2000 ms
                    // after the animation starts.
                    ShowPrivate();
                }
            });
            DWLogUtil.i("闪屏开始");
        } catch (Exception e) {
            e.printStackTrace();
            DWLogUtil.i("闪屏异常");
            enterGame();
        }
    }
    
    private void ShowPrivate(){
       // Reads the "Private" key from the "data" preferences, which gives "NO" when it was never
       // written; only the exact string "YES" skips the dialog.
       String res =  SharePreferencesHelper.getInstance().getCommonPreferences(
            x.app(),
                Context.MODE_PRIVATE,
               "data",
                "Private",
               "NO");
       DWLogUtil.d("dw_permission-Agreement:"+res);
       if(res.equals("YES")){
           enterGame();
       }else {
           // Refuse ends the app, accept saves consent and continues, and the two links open the
           // agreement and privacy screens over the splash.
           PrivateDialog.getInstace().message("").sure("同意并继续").cancle("拒绝").setOnTipItemClickListener(new PrivateDialog.OnTipItemClickListener() {
               @Override
               public void cancleClick() {
                   SplashActivity.this.finish();
                   // The process is killed right after finishing, so a refusal leaves nothing of
                   // the app running.
                   android.os.Process.killProcess(android.os.Process.myPid());
                   System.exit(0);
               }

               @Override
               public void sureClick() {
                   // Saving "YES" before entering the game means later launches skip the dialog
                   // and go straight to enterGame.
                   SharePreferencesHelper.getInstance().setCommonPreferences(
                           x.app(),
                           Context.MODE_PRIVATE,
                           "data",
                           "Private",
                           "YES");
                   enterGame();
               }

               @Override
               public void userClick() {
                   startActivity(new Intent(SplashActivity.this,DWSdkUserAgreementActivity.class));
               }

               @Override
               public void termsClick() {
                   startActivity(new Intent(SplashActivity.this,DWSdkPrivacyActivity.class));
               }
           }).create(SplashActivity.this);
       }
    }

    //开始游戏
    private void enterGame() {
        // If the meta-data lookup fails or metaData is null, the exception is caught and this
        // initial value is used as the action.
        String metaUid = "";
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(AppInfo.getAppPackage(), PackageManager.GET_META_DATA);
            // The DW_WELCOME_UID meta-data of the manifest gives the action of the activity that
            // follows the splash.
            metaUid = appInfo.metaData.getString("DW_WELCOME_UID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent splashIntent = new Intent();
        splashIntent.setAction(metaUid);
        // Limiting the implicit intent to this app's package means only one of its own activities
        // can answer the action.
        splashIntent.setPackage(getPackageName());
        startActivity(splashIntent);
        // Finishing keeps the splash off the back stack, and the transition override placed after
        // it swaps the default animation for a fade.
        finish();
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        // Marks the back press as an exit so onDestroy ends the process rather than just closing
        // this screen.
        isGameExit = true;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a back press sets this flag; a normal finish from enterGame leaves the process
        // running for the game.
        if (isGameExit) {
            try {
                System.exit(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DWLogUtil.i("闪屏结束");
    }

    /**
     * Returns null when the asset is missing, unreadable or too large to decode, so callers must
     * check for null; try-with-resources closes the stream on every path.
     */
    public Drawable getBitmapDrawableFromAssets(Context context, String filename) {
        Drawable bmp = null;
        try (InputStream is = context.getAssets().open(filename)) {
            if (is != null)
                bmp = BitmapDrawable.createFromStream(is, filename);
        } catch (Exception e) {
            Log.e(TAG, "no resource file from assets:" + filename);
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "out of memory:" + filename);
        }
        return bmp;
    }
}
