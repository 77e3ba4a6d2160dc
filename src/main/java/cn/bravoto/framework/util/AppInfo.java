/*
 * Returns the running app's package name through the Application that x holds, so x.init must have
 * run.
 */
package cn.bravoto.framework.util;

import cn.bravoto.framework.utils.x;

public class AppInfo {
    public static String getAppPackage() {
        return x.app().getPackageName();
    }
}
