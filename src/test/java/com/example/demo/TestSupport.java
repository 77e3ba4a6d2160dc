package com.example.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

import java.security.Permission;

/**
 * What the tests share: reading the app's log, waiting for a line of it, tapping a view by its id
 * name, and seeing System.exit without leaving the test JVM.
 */
public class TestSupport {
    public static long count(String text) {
        return ShadowLog.getLogs().stream().filter(item -> item.msg != null && item.msg.contains(text)).count();
    }

    public static boolean logged(String text) {
        return count(text) > 0;
    }

    /**
     * Runs the main looper until the text is logged, for up to 5 s.
     */
    public static boolean waitFor(String text) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!logged(text) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return logged(text);
    }

    public static void tap(Activity activity, String idName) {
        activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName())).performClick();
    }

    /**
     * Whether the action calls System.exit, which is stopped.
     */
    public static boolean exits(Runnable action) {
        SecurityManager old = System.getSecurityManager();
        boolean[] exited = {false};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            // the stopped exit
        } finally {
            System.setSecurityManager(old);
        }
        return exited[0];
    }
}
