/*
 * Stand-in for the channel's game-center SDK (sign-in and billing), which can't be had here: only the
 * members that the channel plugin calls. See README.md.
 */
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> list, int code);

    void onMiSplashEnd();
}
