/*
 * Each click reads the site URL from a string resource and opens it through BrowserLauncher, which
 * adds a new-task flag when the context is not an activity.
 */
package com.mivorio.dev24266.app179220;

import android.content.Context;
import android.view.View;

/**
 * Opens the developer's site from the About dialog's logo and banner.
 */
final class MivorioLinkListener implements View.OnClickListener {
	final Context context;

	MivorioLinkListener(Context context) {
		this.context = context;
	}

	public final void onClick(View view) {
		BrowserLauncher.openUrl(context, context.getString(R.string.mivorio_url));
	}
}
