/*
 * Fans every SDK event and activity callback out to a list of game-added plugins, calling each in
 * the order it was added. It extends IPublicPlugin itself, so DWSDK talks to this one shared
 * instance as if it were a single plugin, and DWSDK decides when each hook fires relative to the
 * channel plugin. No hook does anything beyond its loop, so with no plugins added every call does
 * nothing.
 */
package cn.bravoto.framework.plugin;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import cn.bravoto.framework.bean.DWPayParam;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The public plugins that the game adds; each hook is handed to every one of them in turn.
 */
public class DWPublicPlugin extends IPublicPlugin {
    private static final DWPublicPlugin instance = new DWPublicPlugin();
    /**
     * An ArrayList kept in add order with no removal; adding the same plugin twice makes it hear
     * every hook twice.
     */
    private final List<IPublicPlugin> plugins = new ArrayList<IPublicPlugin>();

    public static DWPublicPlugin getInstance() {
        return instance;
    }

    /**
     * A plugin added after init has begun misses hooks such as initstart that already fired, as
     * nothing replays them.
     */
    public void addPlugin(IPublicPlugin plugin) {
        plugins.add(plugin);
    }

    @Override
    public void initstart() {
        // A plugin that throws stops the loop, so the plugins after it miss this hook and the
        // exception reaches DWSDK's caller.
        for (IPublicPlugin plugin : plugins) plugin.initstart();
    }

    @Override
    public void initSuccessData(JSONObject jo) {
        // Fires when result 1 comes in through DWSDK's result callback, before the game hears it.
        for (IPublicPlugin plugin : plugins) plugin.initSuccessData(jo);
    }

    @Override
    public void initChannel() {
        for (IPublicPlugin plugin : plugins) plugin.initChannel();
    }

    @Override
    public void registerSuccess(JSONObject jo) {
        // Reached only from DWHttpUtil.authLogin when the server marks the account new, after
        // loginSuccess.
        for (IPublicPlugin plugin : plugins) plugin.registerSuccess(jo);
    }

    @Override
    public void loginstart() {
        for (IPublicPlugin plugin : plugins) plugin.loginstart();
    }

    @Override
    public void loginSuccess(JSONObject jo) {
        // Fires on result 3, which DWHttpUtil.authLogin raises once the server accepts a sign-in.
        for (IPublicPlugin plugin : plugins) plugin.loginSuccess(jo);
    }

    @Override
    public void logout() {
        for (IPublicPlugin plugin : plugins) plugin.logout();
    }

    @Override
    public void pay(DWPayParam param) {
        for (IPublicPlugin plugin : plugins) plugin.pay(param);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (IPublicPlugin plugin : plugins) plugin.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        for (IPublicPlugin plugin : plugins) plugin.onCreate(savedInstanceState);
    }

    @Override
    public void login() {
        for (IPublicPlugin plugin : plugins) plugin.login();
    }

    @Override
    public void onStart() {
        for (IPublicPlugin plugin : plugins) plugin.onStart();
    }

    @Override
    public void onPause() {
        for (IPublicPlugin plugin : plugins) plugin.onPause();
    }

    @Override
    public void onResume() {
        for (IPublicPlugin plugin : plugins) plugin.onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (IPublicPlugin plugin : plugins) plugin.onNewIntent(intent);
    }

    @Override
    public void onStop() {
        for (IPublicPlugin plugin : plugins) plugin.onStop();
    }

    @Override
    public void onDestroy() {
        for (IPublicPlugin plugin : plugins) plugin.onDestroy();
    }

    @Override
    public void onRestart() {
        for (IPublicPlugin plugin : plugins) plugin.onRestart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        for (IPublicPlugin plugin : plugins) plugin.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        for (IPublicPlugin plugin : plugins) plugin.onConfigurationChanged(newConfig);
    }
}
