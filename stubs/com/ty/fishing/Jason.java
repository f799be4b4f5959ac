// Stand-in for the telecom SMS payment (Jason.SmsPayment, Jason.PurchaseListener) used in
// telecom-B mode. It sends no SMS: each purchase ends in onCancel, on the main thread, unless a
// test has called SmsPayment.setPaid(true).
package com.ty.fishing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Jason {
	public interface PurchaseListener {
		void onCancel();

		void onConfirm();
	}

	public static class SmsPayment {
		private static volatile boolean paid = false;

		// Made before MyActivity.onCreate: the activity is not used.
		public SmsPayment(Activity activity) {
		}

		/** For tests only: nothing in the game, its start or its settings calls this. */
		public static void setPaid(boolean value) {
			paid = value;
		}

		public void startPurchase(int item, final PurchaseListener listener) {
			final boolean confirmed = paid;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					if (confirmed) {
						listener.onConfirm();
					} else {
						listener.onCancel();
					}
				}
			});
		}
	}
}
