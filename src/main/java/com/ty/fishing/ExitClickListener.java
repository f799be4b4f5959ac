/*
 * Positive-button handler for MyActivity's exit dialog; clicking it ends the game through
 * gameView.exitGame().
 */
package com.ty.fishing;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
	final MyActivity activity;

	ExitClickListener(MyActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.gameView.exitGame();
	}
}
