/*
 * Reads and writes one string in a named SharedPreferences file opened with the given mode. The
 * write uses apply, so memory changes at once and the disk write happens in the background; a
 * missing key reads as defValue.
 */
package cn.bravoto.framework.util;

import android.content.Context;

public class SharePreferencesHelper {
    private static final SharePreferencesHelper instance = new SharePreferencesHelper();

    public static SharePreferencesHelper getInstance() {
        return instance;
    }

    public String getCommonPreferences(Context context, int mode, String file, String key, String defValue) {
        return context.getSharedPreferences(file, mode).getString(key, defValue);
    }

    public void setCommonPreferences(Context context, int mode, String file, String key, String value) {
        context.getSharedPreferences(file, mode).edit().putString(key, value).apply();
    }
}
