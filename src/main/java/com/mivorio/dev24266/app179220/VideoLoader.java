/*
 * doInBackground runs ChannelHandler with videos true for the first URL and returns any exception
 * as its result. onPostExecute, on the main thread, then decides whether to show the retry dialog,
 * which is built on the Youtube18844 activity.
 */
package com.mivorio.dev24266.app179220;

import android.app.AlertDialog;
import android.os.AsyncTask;

/**
 * Fetches the video feed in the background. When that fails, a dialog offers to retry.
 */
final class VideoLoader extends AsyncTask<String, Object, Exception> {
	final Youtube18844 youtube;

	VideoLoader(Youtube18844 youtube) {
		this.youtube = youtube;
	}

	@Override
	protected final Exception doInBackground(String... urls) {
		try {
			// Only urls[0] is read; executing with no URL fails inside the try and is reported
			// like a failed fetch.
			new ChannelHandler(youtube.getContentResolver()).updateChannel(urls[0], true);
			return null;
		} catch (Exception e) {
			return e;
		}
	}

	/**
	 * Not called once the loader is cancelled.
	 */
	@Override
	protected final void onPostExecute(Exception failure) {
		if (failure != null) {
			// The negative button has no listener, so it only closes the dialog.
			new AlertDialog.Builder(youtube)
					.setMessage(R.string.videos_failed)
					.setPositiveButton(R.string.retry, new RetryClickListener(new YoutubeCallback(youtube)))
					.setNegativeButton(android.R.string.cancel, null)
					.show();
		}
	}

	final void cancel() {
		cancel(true);
	}
}
