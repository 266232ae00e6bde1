/*
 * Binds the news screen's refresh item to Rss46215.loadFeed, so each tap queues another RssService
 * run for the news feed URL.
 */
package com.mivorio.dev24266.app179220;

import android.view.MenuItem;

final class RssRefreshMenuListener implements MenuItem.OnMenuItemClickListener {
	final Rss46215 rss;

	RssRefreshMenuListener(Rss46215 rssActivity) {
		this.rss = rssActivity;
	}

	/**
	 * Fetches the feed again. Returning true consumes the menu click.
	 */
	public final boolean onMenuItemClick(MenuItem item) {
		rss.loadFeed();
		return true;
	}
}
