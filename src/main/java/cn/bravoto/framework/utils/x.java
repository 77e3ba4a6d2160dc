package cn.bravoto.framework.utils;

import android.app.Application;

/**
 * Holds the running Application, set once by DWApplication when the process starts.
 */
public class x {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application app() {
        return app;
    }
}
