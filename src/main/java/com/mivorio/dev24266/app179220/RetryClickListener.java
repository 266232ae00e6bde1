/*
 * Ignores which dialog and button fired: every click runs the callback. VideoLoader supplies a
 * YoutubeCallback here for its Retry button.
 */
package com.mivorio.dev24266.app179220;

import android.content.DialogInterface;

/**
 * A dialog's Retry button: runs the callback.
 */
final class RetryClickListener implements DialogInterface.OnClickListener {
	final Callback callback;

	RetryClickListener(Callback callback) {
		this.callback = callback;
	}

	public final void onClick(DialogInterface dialog, int which) {
		callback.invoke();
	}
}
