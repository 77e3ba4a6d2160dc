package cn.bravoto.framework.privacy;

import cn.bravoto.psdk.R;

/**
 * Shows the privacy policy page from assets; goback closes it.
 */
public class DWSdkPrivacyActivity extends DWSdkUserAgreementActivity {
    public DWSdkPrivacyActivity() {
        layoutId = R.layout.activity_privates_agreement;
        page = "file:///android_asset/privacy_policy.html";
    }
}
