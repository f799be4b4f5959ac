/*
 * Run on a new thread by showPayResult: marks the activity as paying, then starts smsPayment's
 * purchase for index with a PayCallback.
 */
package com.ty.fishing;

final class PayRunnable implements Runnable {
	final MyActivity activity;
	private final int index;

	PayRunnable(MyActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	public final void run() {
		activity.paying = true;
		activity.smsPayment.startPurchase(index, new PayCallback(this, index));
	}
}
