/*
 * Shares the news tab's feed_list layout and queryEntries, but fetches through a VideoLoader kept
 * in videoLoader rather than through a service. The refresh item and long presses are bound to
 * YoutubeRefreshMenuListener and YoutubeItemLongClickListener, which receive this activity.
 */
package com.mivorio.dev24266.app179220;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ListView;

/**
 * The videos tab: the entries of the channel of youtube_feed_url with their thumbnails, loaded by
 * a VideoLoader. A tap opens the video's link in a browser; a long press offers every action.
 */
public final class Youtube18844 extends Activity {

	VideoLoader videoLoader;
	ListView listView;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_list);
		Rss46215.setupScreen(this, new YoutubeRefreshMenuListener(this));

		listView = findViewById(R.id.entry_list);
		// The extra byte argument picks a different RssEntryAdapter constructor from the one the
		// news tab uses.
		listView.setAdapter(new RssEntryAdapter(this, Rss46215.queryEntries(this, getString(R.string.youtube_feed_url)), listView, false, (byte) 0));
		listView.setOnItemClickListener(new EntryClickListener(this, ItemClickAction.OPEN_LINK_IN_BROWSER));
		listView.setOnItemLongClickListener(new YoutubeItemLongClickListener(this));
		loadVideos(false);
	}

	/**
	 * Starts a new loader. Without force, it fetches only while the channel has no entries.
	 */
	final void loadVideos(boolean force) {
		// The count is read just after the adapter is set in onCreate. So on a first start with no
		// rows the loader fetches, while later starts with stored rows show them until a forced
		// load.
		if (!force && listView.getCount() > 0) {
			return;
		}
		videoLoader = new VideoLoader(this);
		videoLoader.execute(getString(R.string.youtube_feed_url));
	}

	final void showVideoOptions(int position) {
		// The dialog lists video_options; the chosen index and this position go to
		// VideoOptionsListener.
		new AlertDialog.Builder(this)
				.setItems(R.array.video_options, new VideoOptionsListener(this, position))
				.show();
	}
}
