/*
 * Builds the news list. The adapter reads the queryEntries cursor for rss_feed_url. Taps go
 * through EntryClickListener with the action named in rss_item_click_action. loadFeed hands the
 * URL to RssService. The static setupScreen and queryEntries are shared with the other tabs, so
 * every screen's bar, ad and list follow the same rules.
 */
package com.mivorio.dev24266.app179220;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;

import com.markupartist.android.widget.ActionBar;

/**
 * The news tab: the entries of the channel of rss_feed_url, newest first. RssService fetches the
 * feed on create and on the bar's refresh item; new entries show as the provider notifies.
 */
public final class Rss46215 extends Activity {

	ListView listView;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_list);
		setupScreen(this, new RssRefreshMenuListener(this));

		listView = findViewById(R.id.entry_list);
		listView.setAdapter(new RssEntryAdapter(this, queryEntries(this, getString(R.string.rss_feed_url)), listView, false));
		// valueOf throws IllegalArgumentException when the string resource names no
		// ItemClickAction constant.
		listView.setOnItemClickListener(new EntryClickListener(this,
				ItemClickAction.valueOf(getString(R.string.rss_item_click_action))));
		loadFeed();
	}

	final void loadFeed() {
		// Each call queues another service run; IntentService handles queued intents one at a time
		// on its worker thread.
		startService(new Intent(this, RssService.class).setData(Uri.parse(getString(R.string.rss_feed_url))));
	}

	/**
	 * The bar, with this screen selected, the first screen as home and the given refresh, and the
	 * ad at the bottom.
	 */
	static void setupScreen(Activity activity, MenuItem.OnMenuItemClickListener refresh) {
		// With CLEAR_TOP, home returns to an existing news screen and closes the screens above it,
		// instead of stacking a new one.
		Intent home = new Intent(activity, Rss46215.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ActionBarHelper.setupActionBar(activity, ActionBarHelper.getActivityIndex(activity), home);
		((ActionBar) activity.findViewById(R.id.actionbar)).getMenu().findItem(R.id.refresh).setOnMenuItemClickListener(refresh);
		((ViewGroup) activity.findViewById(R.id.ad_container)).addView(AdHelper.inflateAd(activity.getLayoutInflater()));
	}

	/**
	 * The entries of the channel whose link is feedUrl, newest first.
	 */
	static Cursor queryEntries(Context context, String feedUrl) {
		// The subquery finds the channel by link. Before the first fetch creates it, the subquery
		// yields NULL, and channel_id = NULL matches no row, so the cursor is empty. Sorting by
		// pubdate as text works because dates are stored as UTC yyyy-MM-dd HH:mm:ss.
		return context.getContentResolver().query(EntriesContract.ENTRIES_LIST_URI, null,
				"channel_id = (SELECT _id FROM rssfeed_channel WHERE link = ?)", new String[] {feedUrl}, "pubdate DESC");
	}
}
