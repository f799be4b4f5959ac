/*
 * Main game activity: onCreate sizes the screen against an 800x480 design, picks a payment mode
 * from the SIM operator code and the static enable flags, builds the FishingView and payment
 * helper, and starts reading the accelerometer. Purchases then go through startPayment() or
 * showPayResult(), depending on that mode. The lifecycle and focus callbacks pause the view, stop
 * music and manage the sensor listener.
 */
package com.ty.fishing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import dalvik.system.VMRuntime;

import java.util.List;

import mm.sms.purchasesdk.c_2;

public class MyActivity extends Activity implements SensorEventListener {
	/**
	 * Assigned before FishingView is built, which SoundManager relies on to reach the audio
	 * service.
	 */
	public static MyActivity instance;

	public FishingView gameView;
	public boolean isPaused;
	private TelephonyManager telephonyManager;

	public static int screenType;// 屏幕类型

	/**
	 * Screen size over the 800x480 design; 1280x720 gives 1.6 and 1.5.
	 */
	public float scaleX;
	public float scaleY;
	public boolean paused;
	public Jason.SmsPayment smsPayment = new Jason.SmsPayment(this);
	private boolean isNoSim = false;// 非联通、电信时为true
	public static String payCode = ""; // 计费点
	public String payInfo;
	public String propNameA = "";
	public String propNameB = "";
	public String propNameC = "";
	public String smsMoneyA = "";
	public String smsMoneyB = "";
	public String itemTitle, itemCode, itemDescription, smsCode, smsNumber, smsPrice;// 道具计费信息
	public boolean needsSms;
	public String gameTitle = "钓鱼达人2豪华版";
	public String companyName = "示例开发商";
	public String companyPhone = "000-00000000";

	public static int designWidth = 800;
	public static int designHeight = 480;

	SensorManager sensorManager;
	private List sensorList;
	private Sensor accelerometer;

	public static boolean simCheck = true;// 是否检测SIM卡
	public static boolean mobileEnabled = true;// 移动是否可用
	public static boolean telecomEnabledA = false;// 电信A是否可用
	public static boolean unicomEnabled = true;// 联通是否可用
	public static boolean telecomEnabledB = true;// 电信B是否可用
	public static boolean noSimMode = false;// 非联通、电信时为true
	public static boolean telecomMode = false;// 电信A可用
	public static boolean unicomMode = false;// 联通可用
	public static boolean telecomAltMode = false;// 电信B可用
	public static boolean payUnlocked, payReady, payEnabled;// 联通、电信B: showPayResult; 移动、无卡: startPayment
	public static boolean showLogo = true;// 显示logo
	public static boolean optionFlag;

	// 1=联通，2=电信
	public int operatorType;
	public int smsIndex;
	float accelY;
	boolean tiltUp = false;
	boolean tiltDown = false;
	/**
	 * Created in showPayResult and shown by PayCallback, so showPayResult must run before a
	 * purchase reports back.
	 */
	Toast successToast, cancelToast;
	boolean paying = false;
	public PayListener payListener;
	public c_2 payHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("--------------onCreate--------------");
		instance = this;

		// Dalvik heap hints: 75% target utilization and an 8 MiB minimum heap, 8 * 1024 * 1024
		// bytes.
		VMRuntime.getRuntime().setTargetHeapUtilization(0.75f);
		VMRuntime.getRuntime().setMinimumHeapSize(8 * 1024 * 1024);

		// 不显示标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 全屏
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// 获取当前屏幕
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float width = dm.widthPixels;
		float height = dm.heightPixels;
		System.out.println("width======" + width);
		System.out.println("height======" + height);
		// Large only when both sides reach the design size: 854x480 is type 1 and 800x400 is type
		// 2.
		if ((width >= 800) && (height >= 480)) {
			MyActivity.screenType = 1;
			System.out.println("大屏幕");
		} else {
			MyActivity.screenType = 2;
			System.out.println("小屏幕");
		}

		// 设计宽是800
		scaleX = width / 800;
		// 设计高是480
		scaleY = height / 480;

		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telephonyManager.getSimOperator();
		// Branches are tried in order and the first match wins. The second and third branches test
		// the same code, and telecomEnabledA is false by default, so that code reaches the third
		// branch. In the fourth test only the second code depends on mobileEnabled. With simCheck
		// off no mode is set, and every pay flag stays false.
		if (simCheck) {
			if (imsi.equals("46001") && unicomEnabled) {
				unicomMode = true;
				operatorType = 1;
				System.out.println("联通");
			} else if (imsi.equals("46003") && telecomEnabledA) {
				telecomMode = true;
				operatorType = 2;
				System.out.println("电信");
			} else if (imsi.equals("46003") && telecomEnabledB) {
				telecomAltMode = true;
				operatorType = 2;
				System.out.println("电信");
			} else if (imsi.equals("46000") || (imsi.equals("46002") && mobileEnabled)) {
				noSimMode = true;
				isNoSim = true;
				System.out.println("MyActivity:移动");
			} else {
				noSimMode = true;
				isNoSim = true;
				System.out.println("没有");
			}
		}
		payUnlocked = unicomMode || telecomAltMode;
		payReady = payEnabled = noSimMode;

		gameView = new FishingView(this);
		// noSimMode is static and never cleared here, while isNoSim belongs to this instance, and
		// each branch sets both together. So the view starts muted, with leftPressed and
		// centerPressed set, only when noSimMode is still true from an earlier instance and this
		// run took another branch or skipped the check.
		if (noSimMode && isNoSim == false) {
			gameView.menu.musicEnabled = false;
			gameView.menu.soundEnabled = false;

			gameView.leftPressed = true;
			gameView.centerPressed = true;
		} else {
			gameView.menu.musicEnabled = true;
			gameView.menu.soundEnabled = true;

			gameView.leftPressed = false;
			gameView.centerPressed = false;
		}
		payListener = new PayListener(this);
		payHelper = c_2.a();
		// The two setup calls are wrapped separately, so an exception from the first still lets
		// the listener be registered.
		try {
			// 设置计费应用ID和密钥
			payHelper.a("YOUR_APP_ID",
					"YOUR_APP_KEY");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// 添加监听
			payHelper.a(this, payListener);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		setContentView(gameView);

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensorList = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
		// Uses the first accelerometer listed; onPause unregisters it and onResume registers it
		// again.
		accelerometer = (Sensor) sensorList.get(0);
		sensorManager.registerListener(this, accelerometer,
				SensorManager.SENSOR_DELAY_GAME);
	}

	public final void startPayment() {
		payHelper.a(instance, payCode, payListener);
	}

	// 显示购买成功或失败
	public final void showPayResult(int index) {
		// Builds both toasts before any purchase starts. The first operator mode only sets paying,
		// the third runs PayRunnable on a new thread with index, and other modes start nothing.
		System.out.println("propName ====== " + null);
		System.out.println("smsMoney ====== " + null);
		System.out.println("smsIndex ====== " + index);
		successToast = Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT);
		cancelToast = Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT);
		if (unicomMode) {
			paying = true;
		} else if (telecomAltMode) {
			new Thread(new PayRunnable(this, index)).start();
		}
	}

	/**
	 * Pauses the view first. In noSimMode a dialog asks for confirmation, with ExitClickListener
	 * ending the game and Cancel leaving it paused; otherwise the game exits at once.
	 */
	public final void exitGame2() {
		gameView.isPaused = true;
		System.out.println("MyActivity:exitGame()");
		if (noSimMode) {
			exitDialog = new AlertDialog.Builder(instance).setTitle("提示")
					.setMessage("确定退出吗？")
					.setPositiveButton("确定", new ExitClickListener(this))
					.setNegativeButton("取消", null).show();
		} else {
			System.out.println("MyActivity:exitGame()--false");
			gameView.exitGame();
		}
	}

	AlertDialog exitDialog;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and routed through exitGame2 so that the exit prompt can run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 退出游戏
			exitGame2();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("--------------onDestroy--------------");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Music is released only when enabled, and the sensor is unregistered so that no readings
		// arrive while paused.
		if (FishingView.instance.menu.musicEnabled)
			FishingView.instance.menu.releaseMusic();
		sensorManager.unregisterListener(this);
		isPaused = true;
		System.out.println("--------------onPause--------------");
	}

	@Override
	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this, accelerometer,
				SensorManager.SENSOR_DELAY_GAME);
		isPaused = false;
		System.out.println("--------------onResume--------------");
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Both gaining and losing focus turn state2 4 or 6 into 10. On gain the state is reapplied
		// through setState; on loss the view pauses and the music stops.
		if (hasFocus) {
			FishingView.instance.mirrored = true;
			FishingView.instance.isPaused = false;
			if (FishingView.instance.state2 == 4
					|| FishingView.instance.state2 == 6) {
				FishingView.instance.state2 = 10;
			}
			gameView.setState(FishingView.instance.state2);
			System.out.println("解锁");
		} else {
			if (FishingView.instance.state2 == 4
					|| FishingView.instance.state2 == 6) {
				FishingView.instance.state2 = 10;
			}
			FishingView.instance.isPaused = true;
			FishingView.instance.menu.releaseMusic();
			System.out.println("锁定");
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		Log.d("Sensor Demo", "do sensor");
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// values[1] is acceleration along the device's y axis, and a reading beyond ±1 sets one
		// tilt flag, so -2.5 sets tiltUp and 0.4 clears both.
		accelY = event.values[1];

		if (accelY < -1f) {
			tiltUp = true;
			tiltDown = false;
		} else if (accelY > 1f) {
			tiltUp = false;
			tiltDown = true;
		} else {
			tiltUp = false;
			tiltDown = false;
		}
	}
}
