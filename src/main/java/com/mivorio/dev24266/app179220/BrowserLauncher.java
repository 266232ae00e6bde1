/*
 * openUrl sends an ACTION_VIEW intent for any URL. openEntry uses ItemClickAction to choose
 * between that outside view and the in-app Website80635 screen. That screen gets the link as data
 * and, only for SHOW_RSS_CONTENT, the entry's HTML as well.
 */
package com.mivorio.dev24266.app179220;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens URLs and feed entries. ActivityNotFoundException reaches the caller.
 */
final class BrowserLauncher {

	/** The entry's HTML content, shown by Website80635 with the entry link as base URL. */
	static final String EXTRA_CONTENT = "content";

	static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Starting an activity from a context that is not an activity needs
		// FLAG_ACTIVITY_NEW_TASK; an activity starts it in its own task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	static void openEntry(Context context, ItemClickAction action, String link, String content) {
		if (action == ItemClickAction.OPEN_LINK_IN_BROWSER) {
			openUrl(context, link);
			return;
		}
		// Every action other than opening in a browser goes to Website80635, which loads the link
		// itself when no content is passed.
		Intent intent = new Intent(context, Website80635.class).setData(Uri.parse(link));
		if (action == ItemClickAction.SHOW_RSS_CONTENT) {
			intent.putExtra(EXTRA_CONTENT, content);
		}
		context.startActivity(intent);
	}
}
