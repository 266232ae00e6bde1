/*
 * Maps four URI shapes under AUTHORITY to the rssfeed_channel and rssfeed_entry tables of the
 * database that DatabaseHelper opens. Reads go through query; writes go through insert and a
 * channels-only update. Each write notifies observers, so cursors registered by query reload. An
 * entry insert also fills the _data column with a cache path keyed by the new row id, and openFile
 * opens that path through openFileHelper. delete and getType throw for every URI.
 */
package com.mivorio.dev24266.app179220;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves the channels and entries of rssfeed.db. Each entry's thumbnail is a file in the cache
 * folder that DatabaseHelper cleans, named in the entry's _data column.
 */
public final class RSSFeedProvider extends ContentProvider {

	/**
	 * Every URI matched below must carry this authority; any other gives NO_MATCH and so an
	 * UnsupportedOperationException.
	 */
	static final String AUTHORITY = "com.mivorio.dev24266.app179220.provider.RSSFeed";

	/**
	 * Match codes returned by matcher; NO_MATCH, -1, falls to the default cases.
	 */
	private static final int CHANNELS = 1;
	private static final int ENTRIES = 2;
	private static final int ENTRY = 3;
	private static final int ENTRIES_LIST = 4;

	private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		matcher.addURI(AUTHORITY, "channels", CHANNELS);
		matcher.addURI(AUTHORITY, "entries", ENTRIES);
		// # matches one numeric segment, so entries/5 is ENTRY while entries/abc matches nothing.
		matcher.addURI(AUTHORITY, "entries/#", ENTRY);
		// entrieslist is the URI for reading entry lists; entries only accepts inserts, since
		// query has no ENTRIES case.
		matcher.addURI(AUTHORITY, "entrieslist", ENTRIES_LIST);
	}

	private DatabaseHelper helper;

	@Override
	public final boolean onCreate() {
		helper = new DatabaseHelper(getContext());
		return true;
	}

	/** The folder of the entries' thumbnail files, which DatabaseHelper also cleans. */
	static File cacheDir() {
		return new File(Environment.getExternalStorageDirectory() + "/Android/data/com.mivorio.dev24266.app179220/cache");
	}

	@Override
	public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c;
		switch (matcher.match(uri)) {
			case CHANNELS:
				c = db.query("rssfeed_channel", projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case ENTRY:
				// The id comes from the last path segment. The caller's selection, arguments and
				// sort order are ignored for a single entry.
				c = db.query("rssfeed_entry", projection, "_id=?", new String[] {uri.getLastPathSegment()}, null, null, null);
				break;
			case ENTRIES_LIST:
				c = db.query("rssfeed_entry", projection, selection, selectionArgs, null, null, sortOrder);
				break;
			default:
				throw new UnsupportedOperationException(uri.toString());
		}
		// Registers the cursor for change notifications on the queried URI, so a list cursor on
		// ENTRIES_LIST_URI reloads when insert notifies that URI.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	/**
	 * An entry already stored for its channel under the same title and link is not stored again,
	 * so a refresh adds only new items; the insert then returns null. Synchronized, so that two
	 * loaders cannot both store one entry.
	 */
	@Override
	public final synchronized Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		switch (matcher.match(uri)) {
			case CHANNELS: {
				Uri row = ContentUris.withAppendedId(uri, db.insertOrThrow("rssfeed_channel", null, values));
				getContext().getContentResolver().notifyChange(uri, null);
				return row;
			}
			case ENTRIES: {
				// Duplicates are checked by channel, title and link. Example: a refresh that
				// brings back a stored item finds its row and returns null, but an item whose
				// title changed is stored as a new row.
				Cursor c = db.query("rssfeed_entry", new String[] {"_id"}, "channel_id=? AND title=? AND link=?",
						new String[] {values.getAsString("channel_id"), values.getAsString("title"), values.getAsString("link")},
						null, null, null);
				boolean stored = c.moveToFirst();
				c.close();
				if (stored) {
					return null;
				}
				long id = db.insertOrThrow("rssfeed_entry", null, values);
				ContentValues data = new ContentValues();
				// The id is known only after the insert, so _data is set by a second update. With
				// id 42, the path is the cache folder followed by /42.
				data.put("_data", new File(cacheDir(), String.valueOf(id)).getPath());
				db.update("rssfeed_entry", data, "_id=?", new String[] {String.valueOf(id)});
				// Notifies the list URI rather than the insert URI, because lists query
				// ENTRIES_LIST_URI.
				getContext().getContentResolver().notifyChange(EntriesContract.ENTRIES_LIST_URI, null);
				return ContentUris.withAppendedId(EntriesContract.ENTRIES_URI, id);
			}
			default:
				throw new UnsupportedOperationException(uri.toString());
		}
	}

	@Override
	public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		if (matcher.match(uri) != CHANNELS) {
			throw new UnsupportedOperationException(uri.toString());
		}
		// The caller's selection picks the rows, as in ChannelHandler's _id=? when it stamps
		// last_update. A null selection updates every channel.
		int count = helper.getWritableDatabase().update("rssfeed_channel", values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public final int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException(uri.toString());
	}

	@Override
	public final String getType(Uri uri) {
		throw new UnsupportedOperationException(uri.toString());
	}

	/**
	 * Opens the file named in the entry's _data column; for writing, the cache folder is made
	 * first.
	 */
	@Override
	public final ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		if (matcher.match(uri) != ENTRY) {
			throw new UnsupportedOperationException(uri.toString());
		}
		// Any mode containing w, such as w or rw, makes the folder first, because a file cannot be
		// created in a folder that does not exist.
		if (mode.contains("w")) {
			cacheDir().mkdirs();
		}
		// openFileHelper queries this same URI for the _data column, which is why query serves the
		// ENTRY case.
		return openFileHelper(uri, mode);
	}
}
