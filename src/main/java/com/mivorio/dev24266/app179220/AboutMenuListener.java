/*
 * Each click builds and shows a new dialog from AboutDialogFactory, so no dialog is kept between
 * clicks.
 */
package com.mivorio.dev24266.app179220;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.MenuItem;

/**
 * The bar's About item: shows the About dialog and consumes the click.
 */
final class AboutMenuListener implements MenuItem.OnMenuItemClickListener {
	final Context context;

	AboutMenuListener(Context context) {
		this.context = context;
	}

	public final boolean onMenuItemClick(MenuItem item) {
		try {
			AboutDialogFactory.createAboutDialog(context).show();
		} catch (PackageManager.NameNotFoundException e) {
			// The factory's checked NameNotFoundException is rethrown unchecked to fit the
			// listener signature, so the click fails instead of returning.
			throw new IllegalStateException(e);
		}
		return true;
	}
}
