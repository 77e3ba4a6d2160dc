package cn.bravoto.framework.callback;

import org.json.JSONObject;

/**
 * The game's one handler of every SDK result, keyed by msgFlag (1 init, 3 login, 7 logout,
 * 9 paid, 11 pay failed, ...).
 */
public interface DWResultCallback {
    void onResult(int msgFlag, JSONObject result);
}
