/*
 * Result callback registered with payHelper in onCreate and passed to startPayment. a(paycode)
 * grants the item for 1001 or 1214 and restarts the game for any other code, showing a toast
 * either way, while b(code) only logs.
 */
package com.ty.fishing;

import android.widget.Toast;

import mm.sms.purchasesdk.a_2;

final class PayListener implements a_2 {
	final MyActivity activity;

	PayListener(MyActivity activity1) {
		activity = activity1;
	}

	//支付结果的回调处理。
	public final void a(int paycode) {
		switch (paycode) {
		case 1001:
		case 1214:
			FishingView.instance.purchaseItem();
			Toast.makeText(activity, "支付成功", 1000).show();
			break;
		default:
			FishingView.instance.restartGame();
			Toast.makeText(activity, "支付失败", 1000).show();
		}
	}

	public final void b(int code) {
		System.out.println("===========================" + code+ "==============================");
	}
}
