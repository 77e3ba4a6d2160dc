/*
 * Adapts the framework's user-plugin interface onto the shared ProxyPluginSDK singleton. Each
 * account, game-progress and activity lifecycle callback the framework raises is passed to the
 * method of the same purpose on that singleton, with its arguments unchanged. Some callbacks have
 * empty bodies and never reach the SDK: the floating-window pair, attachBaseContext, configuration
 * changes, permission results, state save and restore, and window focus. All state lives in the
 * singleton, so every instance of this class drives the same SDK object.
 */
package cn.melsano.mi.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import cn.bravoto.framework.plugin.IUserPlugin;
import cn.melsano.mi.ProxyPluginSDK;

public class ProxyUserPlugin extends IUserPlugin {
    /**
     * The SDK is initialised as soon as the plugin is built, so init has run before any other
     * callback on this instance reaches the singleton.
     */
    public ProxyUserPlugin(Activity activity) {
        ProxyPluginSDK.getInstance().init();
    }

    @Override
    public void applicationOnCreate(Context context) {
        // Runs with an application-level Context, separate from the Activity passed to the
        // constructor.
        ProxyPluginSDK.getInstance().applicationOnCreate(context);
    }

    @Override
    public void initChannelSDK() {
        // Starts the channel SDK itself, a step separate from the init call made in the
        // constructor.
        ProxyPluginSDK.getInstance().initChannelSDK();
    }

    @Override
    public void login() {
        ProxyPluginSDK.getInstance().login();
    }

    @Override
    public void logout() {
        ProxyPluginSDK.getInstance().logout();
    }

    @Override
    public void CheckUpdateStart() {
        ProxyPluginSDK.getInstance().CheckUpdateStart();
    }

    @Override
    public void CheckUpdateFinish() {
        ProxyPluginSDK.getInstance().CheckUpdateFinish();
    }

    @Override
    public void ClickEnterGameButton() {
        ProxyPluginSDK.getInstance().ClickEnterGameButton();
    }

    @Override
    public void createRole() {
        ProxyPluginSDK.getInstance().createRole();
    }

    @Override
    public void enterGame() {
        ProxyPluginSDK.getInstance().enterGame();
    }

    @Override
    public void roleUpLevel() {
        ProxyPluginSDK.getInstance().roleUpLevel();
    }

    @Override
    public void showFloat() {

    }

    @Override
    public void closeFloat() {

    }

    @Override
    public void openCustomerserviceCenter() {
        ProxyPluginSDK.getInstance().openCustomerserviceCenter();

    }

    /**
     * The request code, result code and result Intent are passed on unchanged, so the SDK can
     * match results to the requests it started.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ProxyPluginSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void attachBaseContext(Context context) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved-state Bundle is passed through exactly as received, with no copy or check.
        ProxyPluginSDK.getInstance().onCreate(savedInstanceState);
    }

    @Override
    public void onStart(){
        ProxyPluginSDK.getInstance().onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onPause() {
        ProxyPluginSDK.getInstance().onPause();
    }

    @Override
    public void onResume() {
        ProxyPluginSDK.getInstance().onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        ProxyPluginSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onStop() {
        ProxyPluginSDK.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
       ProxyPluginSDK.getInstance().onDestroy();
    }

    @Override
    public void onRestart() {
        ProxyPluginSDK.getInstance().onRestart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public boolean onBackPressed() {
        // The SDK's boolean is returned unchanged, so the SDK alone decides what the framework is
        // told about the back press.
        return  ProxyPluginSDK.getInstance().onBackPressed();
    }
}
