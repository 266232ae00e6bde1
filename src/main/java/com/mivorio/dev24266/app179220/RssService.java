/*
 * Each intent runs on the IntentService worker thread. That matters because ChannelHandler opens
 * the network stream and writes to the provider synchronously.
 */
package com.mivorio.dev24266.app179220;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Updates the channel of the feed URL in the intent's data, off the main thread. A failure is
 * told in a toast on the main thread.
 */
public final class RssService extends IntentService {

	public RssService() {
		super("RssService");
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		try {
			new ChannelHandler(getContentResolver()).updateChannel(intent.getDataString(), false);
		} catch (Exception e) {
			// A Toast needs a looper thread, so ToastRunnable is posted to the main looper. The
			// exception itself goes no further.
			new Handler(Looper.getMainLooper()).post(new ToastRunnable(this, getString(R.string.feed_failed)));
		}
	}
}
