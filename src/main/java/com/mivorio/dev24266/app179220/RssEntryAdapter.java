/*
 * Binds entry rows from a cursor to list rows. The title is rendered as HTML with images replaced
 * by a transparent drawable. The summary is hidden when empty or equal to the title, and the
 * publication date is shown as relative or absolute. The constructor that takes an extra byte
 * switches to the media row layout with thumbnails; these come from a shared soft-reference cache
 * keyed by entry URI or are loaded by ImageLoadTask. When content changes, the adapter keeps the
 * top visible entry in place by finding its id in the new cursor.
 */
package com.mivorio.dev24266.app179220;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ListView;

import java.lang.ref.SoftReference;
import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public final class RssEntryAdapter extends CursorAdapter {

	/**
	 * Shared by every title rendering through EmptyImageGetter, so inline images draw as
	 * transparent.
	 */
	static ColorDrawable emptyDrawable = new ColorDrawable(Color.TRANSPARENT);

	/**
	 * These indexes are resolved once in the constructor, so any cursor swapped in later must keep
	 * the same column layout.
	 */
	private int idColumn;
	private int titleColumn;
	private int summaryColumn;
	private int linkColumn;
	private int contentColumn;
	private int pubDateColumn;
	private int thumbColumn;

	private final LayoutInflater inflater;
	Context context;

	private int rowLayout;
	private int titleViewId =0;
	private int descriptionViewId=0;
	private int dateViewId=0;
	private int thumbViewId=0;

	private boolean showThumbs = false;
	
	private ListView listView;
	
	/**
	 * True when the list has a header view, which shifts list positions one ahead of cursor
	 * positions.
	 */
	private boolean hasHeader;
	
	public RssEntryAdapter(Context context, Cursor c, ListView list, boolean hasHeader) {
		// Passing true asks CursorAdapter to requery automatically, which is what delivers the
		// onContentChanged calls below.
		super(context, c, true);
		this.context = context;
		
		inflater = LayoutInflater.from(context);
		rowLayout = R.layout.rss_entry_row;

		// getColumnIndexOrThrow makes construction fail with IllegalArgumentException if the
		// cursor lacks any listed column.
		idColumn = c.getColumnIndexOrThrow(BaseColumns._ID);
		titleColumn = c.getColumnIndexOrThrow("title");
		summaryColumn = c.getColumnIndexOrThrow("summary");
		linkColumn = c.getColumnIndexOrThrow("link");
		contentColumn = c.getColumnIndexOrThrow("content");
		pubDateColumn = c.getColumnIndexOrThrow("pubdate");
		thumbColumn = c.getColumnIndexOrThrow("thumb");
		
		titleViewId = R.id.entry_title;
		descriptionViewId = R.id.entry_description;
		dateViewId = R.id.entry_date;
		
		listView = list;
		this.hasHeader = hasHeader;
	}
	
	/**
	 * The byte parameter only distinguishes this overload; its value is not read.
	 */
	public RssEntryAdapter(Context context, Cursor c, ListView list, boolean hasHeader, byte ignore) {
		super(context, c, true);
		this.context = context;
		
		inflater = LayoutInflater.from(context);
		rowLayout = R.layout.rss_media_entry_row;

		idColumn = c.getColumnIndexOrThrow(BaseColumns._ID);
		titleColumn = c.getColumnIndexOrThrow("title");
		summaryColumn = c.getColumnIndexOrThrow("summary");
		linkColumn = c.getColumnIndexOrThrow("link");
		contentColumn = c.getColumnIndexOrThrow("content");
		pubDateColumn = c.getColumnIndexOrThrow("pubdate");
		thumbColumn = c.getColumnIndexOrThrow("thumb");
				
		titleViewId = R.id.entry_title;
		descriptionViewId = R.id.entry_description;
		dateViewId = R.id.entry_date;
		thumbViewId = R.id.thumbnail;
		
		showThumbs = true;
		listView = list;
		this.hasHeader = hasHeader;
	}
	
	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Views are built only for new rows; the holder caches the lookups so bindView does not
		// repeat findViewById.
		View v = inflater.inflate(rowLayout, parent, false);
		if (v != null) {
			EntryViewHolder viewHolder = new EntryViewHolder();
			viewHolder.titleView = v.findViewById(titleViewId);
			viewHolder.descriptionView= v.findViewById(descriptionViewId);
			viewHolder.dateView= v.findViewById(dateViewId);
			if (showThumbs) {
				viewHolder.thumbView= v.findViewById(thumbViewId);
			} else {
				viewHolder.thumbView= null;
			}
			v.setTag(viewHolder);
		}
		return v;
	}

	@Override
	public final void bindView(View v, Context context, Cursor cursor) {
		if (v==null || cursor==null) return;
		EntryViewHolder viewHolder = (EntryViewHolder)v.getTag();
		if (viewHolder==null) return;

		// Stored so that onContentChanged can tell which entry the top row shows.
		viewHolder.entryId = cursor.getInt(idColumn);

		if (showThumbs && viewHolder.thumbView != null) {
			// Clearing the tag first voids any earlier ImageLoadTask's claim on this recycled
			// view, so that task's result is ignored.
			viewHolder.thumbView.setTag(null);
			try {
				// The cache key is the entry URI, for example the entries URI with /42 appended
				// for id 42. ImageLoadTask opens this same URI.
				Uri uri = ContentUris.withAppendedId(EntriesContract.ENTRIES_URI, cursor.getInt(idColumn));
				if (uri != null) {
					Bitmap imageval = null;
					String key = uri.toString();

					if (null != key) {
						SoftReference<Bitmap> ref = imageCache.get(key);
						if (ref != null) {
							imageval = ref.get();
							// The garbage collector cleared the soft reference, so the dead entry
							// is dropped and the image is loaded again.
							if (null == imageval) {
								imageCache.remove(key);
							}
						}
					}

					if (imageval != null) {
						viewHolder.thumbView.setImageBitmap(imageval);
						viewHolder.thumbView.setTag(null);
					} else {
						String thumb = cursor.getString(thumbColumn);
						// A load starts only for a non-empty thumb value. The view is blanked
						// meanwhile and tagged with the task, so only this task may fill it.
						if (thumb != null && !thumb.equals("")) {
							viewHolder.thumbView.setImageBitmap(null);
							ImageLoadTask task = new ImageLoadTask(this,viewHolder.thumbView);
							viewHolder.thumbView.setTag(task);
							task.execute(uri);
						} else {
							viewHolder.thumbView.setImageResource(R.drawable.rss_feed_default);
						}
					}
				}
			} catch (Exception e) {
			}
		}
		if (viewHolder.titleView != null) {
			final String title = cursor.getString(titleColumn);
			if (title != null) {
				Spanned spanned = Html.fromHtml(title, imageGetter, null);
				viewHolder.titleView.setText(spanned);
			} else {
				viewHolder.titleView.setText("");
			}
		}
		if (viewHolder.descriptionView != null) {
			final String description = cursor.getString(summaryColumn);
			if (description != null) {
				final String title = cursor.getString(titleColumn);
				// For example, a summary identical to the title, or an empty one, hides the view
				// instead of repeating the text.
				if (!description.equals(title) && !description.equals("")) {	//remove leading spaces
					viewHolder.descriptionView.setText(description.replaceAll("^\\s+", ""));
					if (viewHolder.descriptionView.getVisibility()!=View.VISIBLE) {
						viewHolder.descriptionView.setVisibility(View.VISIBLE);
					}
				} else {
					viewHolder.descriptionView.setVisibility(View.GONE);
				}
			} else {
				viewHolder.descriptionView.setVisibility(View.GONE);
			}
		}
		if (viewHolder.dateView != null) {
			final String pubDateString = cursor.getString(pubDateColumn);
			if (pubDateString != null && !pubDateString.equals("")) {
				// A null result from DateParser leaves the date view blank.
				Date pubDate = DateParser.parse(pubDateString);
				Date nowDate = new Date();
				if (pubDate != null) {
					String dateString = null;
					if (this.context != null) {
						// diff is the number of milliseconds from the publication time to now.
						// Each branch below covers the range up to the next threshold.
						long diff = nowDate.getTime() - pubDate.getTime();
						if (diff >= 0) { // future dates are displayed as date+time
							if (diff < 60 * 1000) { // show seconds
								long time = diff / 1000;
								dateString = this.context.getResources().getQuantityString(R.plurals.seconds_ago, (int)time, time);
							} else if (diff < 60 * 60 * 1000) { // show minutes
								long time = diff / 60 / 1000;
								if (time >= 0) {
									dateString = this.context.getResources().getQuantityString(R.plurals.minutes_ago, (int)time, time);
								}
							} else if (diff < 24 * 60 * 60 * 1000) { // show hours
								// For example, a diff of 5,400,000 ms (90 minutes) lands here and
								// passes 1 to hours_ago, because integer division drops the half
								// hour.
								long time = diff / 60 / 60 / 1000;
								if (time >= 0) {
									dateString = this.context.getResources().getQuantityString(R.plurals.hours_ago, (int)time, time);
								}
							} else if (diff < 3 * 24 * 60 * 60 * 1000) { // show days
								// Entries 1 to 3 days old also show the short time; for example, a
								// diff of 50 hours gives 2 days plus the time of day.
								long time = diff / 24 / 60 / 60 / 1000;
								if (time >= 0) {
									String date = this.context.getResources().getQuantityString(R.plurals.days_ago, (int)time, time);
									String time2 = DateFormat.getTimeInstance(DateFormat.SHORT).format(pubDate);
									dateString = date + " - " + time2;
								}
							}
						}
					}
					if (dateString == null) { // future or older than 3 days
						String date = DateFormat.getDateInstance(DateFormat.MEDIUM).format(pubDate);
						String time = DateFormat.getTimeInstance(DateFormat.SHORT).format(pubDate);
						dateString = date + " - " + time;
					}
					viewHolder.dateView.setText(dateString);
				} else {
					viewHolder.dateView.setText("");
				}
			} else {
				viewHolder.dateView.setText("");
			}
		}
	}

	@Override
	protected final void onContentChanged() {
		// -1 means there is no entry to restore. It stays -1 when the list is missing, the header
		// is the top row, or the top row has no holder.
		int lastId = -1;
		int position = 0;
		if (listView != null) {
			position = listView.getFirstVisiblePosition();
			// With a header, list position 1 is cursor row 0. A header at the top gives -1, which
			// skips the restore.
			if (hasHeader) position--;
			if (position>=0) {
				View v = listView.getChildAt(0);
				if (v!=null) {
					EntryViewHolder viewHolder = (EntryViewHolder)v.getTag();
					if (viewHolder!=null) {
						lastId = viewHolder.entryId;
					}
				}
			}
		}
		// The requery happens in here, so the top entry must be captured before it and looked up
		// after.
		super.onContentChanged();
		if (lastId!=-1) {
			if (listView != null) {
				final Cursor cursor = getCursor();
				// Linear scan of the new cursor for the saved id; i ends at its cursor index.
				if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
					int i = 0;
					do {
						int id = cursor.getInt(idColumn);
						if (id == lastId) {
							if (i != position) {
								// Moves the list by as many rows as the entry moved in the cursor,
								// keeping the header offset. For example, with a header, first
								// visible position 5 (cursor 4) and the entry now at cursor 7 give
								// position 8.
								position = i + listView.getFirstVisiblePosition() - position;
								int y = 0;
								View v = listView.getChildAt(0);
								if (v != null) {
									// Keeps the top row's pixel offset so the list does not jump
									// by part of a row.
									y = v.getTop();
								}
								listView.setSelectionFromTop(position,	y);
							}
							break;
						}
						i++;
					} while (cursor.moveToNext());
				}
			}
		}
	}

	/**
	 * Shared by every adapter and every ImageLoadTask. Soft references let the system reclaim
	 * bitmaps under memory pressure, and the concurrent map allows access from any thread.
	 */
	static final ConcurrentHashMap<String, SoftReference<Bitmap>> imageCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(15);

	/**
	 * Static, so every adapter renders titles with the same transparent placeholder images.
	 */
	static Html.ImageGetter imageGetter = new EmptyImageGetter();
}
