/*
 * Stand-in for the channel's game-center SDK (sign-in and billing), which can't be had here: only the
 * members that the channel plugin calls. See README.md.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {
    void finishLoginProcess(int code, MiAccountInfo accountInfo);
}
