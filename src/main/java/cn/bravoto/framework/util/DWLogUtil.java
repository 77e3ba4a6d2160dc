/*
 * Writes debug, info and error lines to Logcat under the DWSDK tag, except the two-argument e,
 * which uses the caller's tag.
 */
package cn.bravoto.framework.util;

import android.util.Log;

public class DWLogUtil {
    public static final String TAG = "DWSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
