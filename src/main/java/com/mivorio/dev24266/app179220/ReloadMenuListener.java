/*
 * Menu click handler that reloads the activity's current web page and marks the click as handled.
 */
package com.mivorio.dev24266.app179220;

import android.view.MenuItem;

final class ReloadMenuListener implements MenuItem.OnMenuItemClickListener {
	final Website80635 website;

	ReloadMenuListener(Website80635 websiteActivity) {
		this.website = websiteActivity;
	}

	public final boolean onMenuItemClick(MenuItem item) {
		website.webView.reload();
		return true;
	}
}
