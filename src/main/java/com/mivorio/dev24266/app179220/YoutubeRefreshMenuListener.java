/*
 * Refresh menu handler: cancels any running video loader before calling loadVideos(true), so an
 * older load is stopped first, and returns true to mark the click handled.
 */
package com.mivorio.dev24266.app179220;

import android.view.MenuItem;

final class YoutubeRefreshMenuListener implements
		MenuItem.OnMenuItemClickListener {
	final Youtube18844 youtube;

	YoutubeRefreshMenuListener(Youtube18844 youtubeActivity) {
		this.youtube = youtubeActivity;
	}

	public final boolean onMenuItemClick(MenuItem item) {
		if (youtube.videoLoader != null)
			youtube.videoLoader.cancel();
		youtube.loadVideos(true);
		return true;
	}
}
