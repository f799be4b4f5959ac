/*
 * Reports the outcome of the purchase PayRunnable starts: onConfirm grants the item via
 * FishingView.purchaseItem(), shows successToast and clears paying, while onCancel shows
 * cancelToast and leaves paying as it is.
 */
package com.ty.fishing;

final class PayCallback implements Jason.PurchaseListener {
	final PayRunnable payRunnable;
	private final int index;

	PayCallback(PayRunnable payRunnable, int index) {
		this.payRunnable = payRunnable;
		this.index = index;
	}

	public final void onCancel() {
		payRunnable.activity.cancelToast.show();
		switch (index) {
		case 0:
			break;
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			break;
		case 5:
			break;
		}
	}

	public final void onConfirm() {
		FishingView.instance.purchaseItem();
		payRunnable.activity.successToast.show();
		payRunnable.activity.paying = false;
	}
}
