/*
 * Shows a bundled HTML page in a WebView with a button that closes the activity. Subclasses such
 * as DWSdkPrivacyActivity set layoutId and page in their constructors, which run before onCreate
 * reads them, so any layout holding webview_content and goback can serve another page.
 */
package cn.bravoto.framework.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.bravoto.psdk.R;

/**
 * Shows the user agreement page from assets; goback closes it.
 */
public class DWSdkUserAgreementActivity extends Activity implements View.OnClickListener {
    protected int layoutId = R.layout.activity_user_agreement;
    protected String page = "file:///android_asset/user_agreement.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        ((WebView) findViewById(R.id.webview_content)).loadUrl(page);
        findViewById(R.id.goback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
