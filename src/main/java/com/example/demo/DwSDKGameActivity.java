/*
 * A demo Android activity that drives a game SDK singleton from a grid of buttons and logs what
 * the SDK reports back. When the activity is created it looks up its views by name and calls
 * init(). init() registers one result callback, starts SDK initialisation, reports setup steps and
 * adds a plugin that only logs. The callback turns integer flags into state the buttons rely on:
 * flag 1 sets isInitSuccess, which gates login, and flag 3 fills userId, which pay sends and flag
 * 7 clears. Most activity lifecycle events are passed straight on to the SDK after the superclass
 * call.
 */
package com.example.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.bravoto.framework.bean.DWPayParam;
import cn.bravoto.framework.bean.DWRoleParam;
import cn.bravoto.framework.callback.DWResultCallback;
import cn.bravoto.framework.callback.IShowLogoCallBack;
import cn.bravoto.framework.plugin.DWPublicPlugin;
import cn.bravoto.framework.plugin.IPublicPlugin;
import cn.bravoto.framework.util.DWLogUtil;
import cn.bravoto.framework.utils.StringUtil;
import cn.bravoto.framework.utils.cryptEx.DesUtils;
import cn.bravoto.openapi.DWSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles every button; it tells them apart by comparing the clicked view with the
 * stored button fields.
 */
public class DwSDKGameActivity extends Activity implements View.OnClickListener {

	/**
	 * 本demo主要作用，使用sdk对接实现各个sdk接口功能
	 */

	private Button initBtn;// 初始化
	private Button mLogin;// 登录
	private Button mLogout;// 切换账号
	private Button mPay;// pay
	private Button createRole;// 创建角色
	private Button enterGame;// 进入游戏
	private Button levelUpdate;// 角色升级
	private Button gameInfo;
	private Button ShowLogo, bbs;
	private Context mContext;
	/**
	 * Becomes true only in callback flag 1, and only after both game_id and partner_id were read
	 * without a JSONException. Until then the login button just logs.
	 */
	private boolean isInitSuccess = false;
	/**
	 * Empty until a login success (flag 3) stores the SDK user id. The pay button sends it, and a
	 * logout success (flag 7) resets it to empty.
	 */
	private String userId = "";
	/**
	 * Counts re-initialisations started by failure flag 2 over the life of this activity instance.
	 */
	private int initRetries = 0;
	/**
	 * Stays null until the first init() creates and registers the plugin, so repeated init() calls
	 * add only one instance.
	 */
	private testPlugin plugin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout and every view below are resolved by name at runtime. Each name must exist
		// under this package's resources, or the views will not be found and the listener calls
		// below cannot work.
		setContentView(getResources().getIdentifier("demo_main",
				"layout", getPackageName()));
		mContext = this.getApplicationContext();

		initBtn = findViewById(getResources().getIdentifier("initBtn",
				"id", getPackageName()));
		mLogin = findViewById(getResources().getIdentifier("login",
				"id", getPackageName()));
		mLogout = findViewById(getResources().getIdentifier("logout",
				"id", getPackageName()));
		mPay = findViewById(getResources().getIdentifier("pay", "id",
				getPackageName()));
		createRole = findViewById(getResources().getIdentifier(
				"createRole", "id", getPackageName()));
		enterGame = findViewById(getResources().getIdentifier(
				"enterGame", "id", getPackageName()));
		levelUpdate = findViewById(getResources().getIdentifier(
				"levelUpdate", "id", getPackageName()));
		gameInfo = findViewById(getResources().getIdentifier(
				"gameInfo", "id", getPackageName()));
		ShowLogo = findViewById(getResources().getIdentifier(
				"ShowLogo", "id", getPackageName()));
		bbs = findViewById(getResources().getIdentifier("bbs", "id",
				getPackageName()));

		initBtn.setOnClickListener(this);
		mLogin.setOnClickListener(this);
		mLogout.setOnClickListener(this);
		mPay.setOnClickListener(this);
		createRole.setOnClickListener(this);
		enterGame.setOnClickListener(this);
		levelUpdate.setOnClickListener(this);
		gameInfo.setOnClickListener(this);
		ShowLogo.setOnClickListener(this);
		bbs.setOnClickListener(this);

		// Applies full-screen mode before init starts any SDK interface; the callback applies it
		// again on every result.
		hideBottomUIMenu();
		init();
	}

	public void init() {
		// The callback is registered before DWSDK.init is called at the end of this method, so the
		// init success or failure flag reaches this handler.
		DWSDK.getInstance().setResultCallback(new DWResultCallback() {

			@Override
			public void onResult(int msgFlag, JSONObject result) {
				// The null check covers only this log line. The cases that print or read result
				// assume it is non-null.
				if (null != result)
					DWLogUtil.d(result.toString());
				hideBottomUIMenu();
				switch (msgFlag) {
				case 1:// 初始化SDK成功返回
					DWLogUtil.d("初始化成功" + result.toString());
					try {
						// Both values are read only to make sure the keys exist: getString throws
						// when a key is missing, and the catch then skips setting isInitSuccess.
						String gameId = result.getString("game_id");
						String partnerId = result.getString("partner_id");

						isInitSuccess = true;
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				// initRetries++ compares the old value. Failures that see 0, 1 and 2 start init
				// again; the fourth failure sees 3 and only logs.
				case 2:// 初始化SDK失败返回
					DWLogUtil.d("初始化失败" + result.toString());
					DWLogUtil.d("初始化失败");
					// Init is retried right away from inside the failure result, at most three times.
					if (initRetries++ < 3)
						DWSDK.getInstance().init(DwSDKGameActivity.this);
					break;
				case 3: // 登陆成功返回
					DWLogUtil.d("登录成功" + result.toString());
					try {
						// The user id is kept for later pay requests. The SDK is then told about
						// the enter-game click and the server selection, in that order, right
						// after login.
						String uid = result.getString("userid");
						userId = uid;
						String token = result.getString("token");
						DWLogUtil.d("userid:" + uid);
						DWSDK.getInstance().ClickEnterGameButton();
						DWSDK.getInstance().GameServerSelect();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 4:// 登陆失败返回
					DWLogUtil.d("demo登录失败");
					break;
				case 5: // 切换账号成功返回
					DWLogUtil.d("切换帐号成功" + result.toString());
					try {
						String uid = result.getString("userid");
						String account = result.getString("account");
						String token = result.getString("token");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 6:// 切换账号失败返回
					DWLogUtil.d("切换帐号失败");
					break;
				case 7:// 注销登录成功回调
					DWLogUtil.d("注销成功");
					// From now on a pay click sends an empty user id until the next login success.
					userId = "";
					break;
				case 8:// 注销失败
					DWLogUtil.d("注销失败");
					break;
				case 9: // 支付成功回调
					String cpOrderNo = "";
					String orderNo = "";
					String amount = "";
					String extension = "";
					try {
						// optString returns an empty string for a missing key instead of throwing,
						// so a partial result still leaves all four variables set.
						cpOrderNo = result.optString("cpOrderNo");
						orderNo = result.optString("orderNo");
						amount = result.optString("amount");
						extension = result.optString("extension");
					} catch (Exception e) {
						e.printStackTrace();
					}
					DWLogUtil.d("支付成功:" + result.toString());
					break;
				case 10: // 支付中回调
					DWLogUtil.d("已支付，等待确认");
					break;
				case 11: // 支付失败回调
					DWLogUtil.d("支付失败");
					break;
				case 12: // 游戏关闭事件回调
					DWLogUtil.d("游戏开发商处理游戏关闭游戏逻辑");
					// A close event from the SDK ends the game through the same path as confirming
					// the back-button dialog.
					exitGame();
					break;
				case 13: // 取消支付回调
					DWLogUtil.d("支付取消");
					break;
				case 100: // 授权成功回调
					DWLogUtil.d("授权回调成功");
					break;
				case 101: // 拒绝授权回调
					DWLogUtil.d("拒绝授权");
					break;
				case 102: // 拒绝且不再提醒回调
					DWLogUtil.d("拒绝授权并不再提醒");
					break;

				default:
					break;
				}
			}
		});

		DWSDK.getInstance().init(this);
		// After init, the SDK gets its onCreate with a null bundle and then back-to-back start and
		// finish reports for resource unzipping and update checking.
		DWSDK.getInstance().onCreate(null);
		DWSDK.getInstance().UnzipResStart();
		DWSDK.getInstance().UnzipResFinish();
		DWSDK.getInstance().CheckUpdateStart();
		DWSDK.getInstance().CheckUpdateFinish();
		// 注：100是授权权限对应的id
		DWSDK.getInstance().setPermissonCode(100, null);
		 // init() also runs from the init button; the plugin is added only on the first run.
		 if (plugin == null) {
			 plugin=new testPlugin();
			 DWPublicPlugin.getInstance().addPlugin(plugin);
		 }
		
		// Runs on every init(), including each press of the init button.
		checkKey();
		DWLogUtil.d("serviceFlag = "+DWSDK.getInstance().GetServiceFlag());
		
	}
	/**
	 * Builds a DesUtils with the key from StringUtil.getOpenDTag and logs two fixed strings: each
	 * one as given, encrypted, and round-tripped through decrypt. Any exception is printed and the
	 * method returns normally.
	 */
	public void checkKey() {
		String key = StringUtil.getOpenDTag();
		DesUtils des = new DesUtils(key);

		try {
			String str1 = "NSHDK-GHHJK-RFV7B-WCVY9";
			DWLogUtil.d("加密前的字符：" + str1);
			DWLogUtil.d("加密后的字符：" + des.encrypt(str1));
			DWLogUtil.d("解密后的字符：" + des.decrypt(des.encrypt(str1)));

			String str2 = "HGJL8-EDH5F-WS1JP-TFGJI";
			DWLogUtil.d("加密前的字符：" + str2);
			DWLogUtil.d("加密后的字符：" + des.encrypt(str2));
			DWLogUtil.d("解密后的字符：" + des.decrypt(des.encrypt(str2)));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		if (v == initBtn) {
			// Pressing init again re-registers the callback and calls DWSDK.init again;
			// isInitSuccess is not reset first.
			init();
		} else if (v == mLogin) {
			if (isInitSuccess) {
				DWSDK.getInstance().login();
			} else {
				DWLogUtil.d("初始化未完成，请稍后再次尝试登陆");
			}
		} else if (v == mPay) {
			DWPayParam param = new DWPayParam();
			param.setUserid(userId);
			// The current time in milliseconds is used as both the vendor order number and the
			// extension. Clicks in different milliseconds therefore get different order numbers.
			String pay = System.currentTimeMillis() + "";

			param.setCpBill(pay);// 游戏厂商订单号
			param.setProductId("1");// 游戏厂商商品id
			param.setProductName("钻石100");// 游戏钻石数量
			param.setProductDesc("首充100送100");// 游戏产品描述
			param.setServerId("302");// 游戏服务器id
			param.setServerName("风起云涌");// 游戏服务器名
			param.setRoleId("1");
			param.setRoleName("风雨逍遥");
			param.setRoleLevel(5);
			// 1.0F means one yuan, going by the unit in the comment.
			param.setPrice(1.0F);// 金额 单位元
			param.setExtension(pay);// 游戏厂商拓展数据（自定义数据，如cp订单号）
			DWSDK.getInstance().pay(param);
		} else if (v == mLogout) {
			DWSDK.getInstance().logout();
		} else if (v == createRole) {
			DWRoleParam param = new DWRoleParam();

			param.setRoleId("1");// 角色id
			param.setRoleName("风雨逍遥");// 角色名称
			param.setRoleLevel(1);// 角色等级
			param.setServerId("302");// 服务区id
			param.setServerName("服务器1");// 服务区名称
			// createRole, enterGame and levelUpdate send the same role and server; only the level
			// and, for level-up, the level time differ.
			param.setRoleCreateTime("1456397360");
			DWSDK.getInstance().createRole(param);
		} else if (v == enterGame) {
			DWRoleParam param = new DWRoleParam();

			param.setRoleId("1");// 角色id
			param.setRoleName("风雨逍遥");// 角色名称
			param.setRoleLevel(1);// 角色等级
			param.setServerId("302");// 服务区id
			param.setServerName("服务器1");// 服务区名称
			param.setRoleCreateTime("1456397360");
			DWSDK.getInstance().enterGame(param);
		} else if (v == levelUpdate) {
			DWRoleParam param = new DWRoleParam();

			param.setRoleId("1");// 角色id
			param.setRoleName("风雨逍遥");// 角色名称
			param.setRoleLevel(5);// 角色等级
			param.setServerId("302");// 服务区id
			param.setServerName("服务器1");// 服务区名称
			param.setRoleCreateTime("1456397360");
			// This value is one greater than the role creation time set on the line above.
			param.setRoleLevelTime("1456397361");
			DWSDK.getInstance().roleUpLevel(param);
		} else if (v == ShowLogo) {
			// The finish callback is empty, so the demo does not react to the logo closing or to
			// its error code.
			DWSDK.getInstance().showLogo(this, "melsano_splash.png", 3000,
					new IShowLogoCallBack() {

						@Override
						public void onFinished(String description, int errorCode) {
						}
					});
		} else if (v == gameInfo) {
			// The ids come from the SDK after initialisation and are both logged and shown as a
			// short toast.
			String GameId = DWSDK.getInstance().getGameId();
			String GamePkg = DWSDK.getInstance().getGamePkg();
			String SdkPartnerid = DWSDK.getInstance().getSdkPartnerid();
			Log.i("Dianwandemo", "GameId:" + GameId + " GamePkg:" + GamePkg
					+ " SdkPartnerid:" + SdkPartnerid);
			Toast.makeText(
					DwSDKGameActivity.this,
					"GameId:" + GameId + " GamePkg:" + GamePkg
							+ " SdkPartnerid:" + SdkPartnerid,
					Toast.LENGTH_SHORT).show();

		} else if (v == bbs) {
			DWSDK.getInstance().ExtendedFunctions("bbs","");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The SDK receives each activity result after the framework has handled it, and so does
		// every lifecycle forward below.
		DWSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart() {
		super.onStart();
		DWSDK.getInstance().onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		DWSDK.getInstance().onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		DWSDK.getInstance().onResume();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		DWSDK.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		DWSDK.getInstance().onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onStop() {
		super.onStop();
		DWSDK.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DWSDK.getInstance().onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		DWSDK.getInstance().onRestart();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		DWSDK.getInstance().onSaveInstanceState(outState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		DWSDK.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		DWSDK.getInstance().onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onBackPressed() {
		// The SDK is told the game is not doing its own exit before it is asked about the back
		// press. When onBackPressed returns true the SDK has handled it; false makes the game show
		// its own confirmation dialog.
		DWSDK.getInstance().setIsCpExitGame(false);
		if (!DWSDK.getInstance().onBackPressed()) {
			// 以下是游戏厂商处理自己的退出功能
			new AlertDialog.Builder(this)
					.setTitle("退出游戏")
					.setMessage("您确定要退出游戏么?")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									exitGame();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
		}

	}

	/**
	 * Finishes the activity and then ends the process. Killing the process by its own pid stops
	 * the app, so System.exit may never be reached.
	 */
	private void exitGame() {
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	/**
	 * API levels 12 to 18 hide the navigation and status bars. From level 19, immersive sticky
	 * mode is added, so a swipe shows the bars only for a moment. Level 11 and below are left
	 * unchanged.
	 */
	protected void hideBottomUIMenu() {
		// 隐藏虚拟按键，并且全屏
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower
																		// api
			View v = this.getWindow().getDecorView();
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// for new api versions.
			View decorView = getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(uiOptions);
		}

	}
	/**
	 * A non-static inner class passed to DWPublicPlugin. Each override only logs a fixed prefix
	 * and the hook name, showing which plugin hooks run and in what order. The JSONObject and
	 * DWPayParam overrides call toString on their argument, so they expect it to be non-null.
	 */
	public class testPlugin extends IPublicPlugin {

		@Override
		public void initstart() {
			DWLogUtil.d("aaaaa"+"initstart");
			
		}

		@Override
		public void initSuccessData(JSONObject jo) {
			DWLogUtil.d("aaaaa"+"initSuccessData:"+jo.toString());
			
		}


		@Override
		public void initChannel() {
			DWLogUtil.d("aaaaa"+"initChannel");
			
		}

		@Override
		public void registerSuccess(JSONObject jo) {
			DWLogUtil.d("aaaaa"+"registerSuccess:"+jo.toString());
			
		}

		@Override
		public void loginstart() {
			DWLogUtil.d("aaaaa"+"loginstart:");
			
		}

		@Override
		public void loginSuccess(JSONObject jo) {
			DWLogUtil.d("aaaaa"+"loginSuccess:"+jo.toString());
			
		}

		@Override
		public void logout() {
			DWLogUtil.d("aaaaa"+"logout");
			
		}

		@Override
		public void pay(DWPayParam param) {
			DWLogUtil.d("aaaaa"+"pay:"+param.toString());
			
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			DWLogUtil.d("aaaaa"+"onActivityResult");
			
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			DWLogUtil.d("aaaaa"+"onCreate");
			
		}

		@Override
		public void login() {
			DWLogUtil.d("aaaaa"+"login");
			
		}

		@Override
		public void onStart() {
			DWLogUtil.d("aaaaa"+"onStart");
			
		}

		@Override
		public void onPause() {
			DWLogUtil.d("aaaaa"+"onPause");
			
		}

		@Override
		public void onResume() {
			DWLogUtil.d("aaaaa"+"onResume");
			
		}

		@Override
		public void onNewIntent(Intent intent) {
			DWLogUtil.d("aaaaa"+"onNewIntent");
			
		}

		@Override
		public void onStop() {
			DWLogUtil.d("aaaaa"+"onStop");
			
		}

		@Override
		public void onDestroy() {
			DWLogUtil.d("aaaaa"+"onDestroy");
			
		}

		@Override
		public void onRestart() {
			DWLogUtil.d("aaaaa"+"onRestart");
			
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			DWLogUtil.d("aaaaa"+"onSaveInstanceState");
			
		}

		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			DWLogUtil.d("aaaaa"+"onConfigurationChanged");
			
		}

	}
}
