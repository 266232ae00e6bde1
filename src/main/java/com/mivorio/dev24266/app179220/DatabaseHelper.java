/*
 * Opens the SQLite database rssfeed.db, which holds a channel table and an entry table.
 * Construction opens a writable database at once; the framework then runs onCreate or onUpgrade as
 * needed, and each channel's entries are trimmed afterwards. A version 1 database gains a
 * media_link column in place. Any other upgrade drops both tables, deletes the files in the
 * provider's cache directory and recreates the schema.
 */
package com.mivorio.dev24266.app179220;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

final class DatabaseHelper extends SQLiteOpenHelper {

	DatabaseHelper(Context context) {
		super(context, "rssfeed.db", null, DATABASE_VERSION);
		// Runs in the constructor, so every new helper forces the database open and makes a full
		// pass over all channels.
		trimEntries();
	}

	static final int DATABASE_VERSION = 2;

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// Title and link are each UNIQUE, so adding a second channel with the same title or link
		// violates the constraint.
		db.execSQL("CREATE TABLE rssfeed_channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT UNIQUE,link TEXT UNIQUE,last_update TEXT);");
		db.execSQL("CREATE TABLE rssfeed_entry (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER,title TEXT,description TEXT,summary TEXT,content TEXT,link TEXT,pubdate TEXT,updated TEXT,author TEXT,thumb TEXT,has_been_read boolean,media_link TEXT,_data TEXT);");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		assert newVersion == DATABASE_VERSION;
		// Only the 1-to-2 step is migrated in place. Any SQLException from the ALTER is ignored,
		// and existing rows are kept.
		if (oldVersion==1 && newVersion==2) { //upgrade from version 1->2
			try {
				db.execSQL("ALTER TABLE rssfeed_entry ADD COLUMN media_link TEXT");
			} catch (SQLException e) {
			}
			return;
		}
		// Every other version pair ends here and loses all stored channels and entries.
		db.execSQL("DROP TABLE IF EXISTS rssfeed_channel");
		db.execSQL("DROP TABLE IF EXISTS rssfeed_entry");
		deleteCacheFiles();
		onCreate(db);
	}

	/*
	 * delete cached files when upgrading to newer DB version.
	 */
	private static void deleteCacheFiles() {
		// Only direct children are deleted; a non-empty subdirectory stays, because File.delete
		// fails on it.
		File cacheDir = RSSFeedProvider.cacheDir();
		if (cacheDir.isDirectory()) {
			String[] files = cacheDir.list();
			for (int i = 0; i < files.length; i++) {
				new File(cacheDir, files[i]).delete();
			}
		}
	}

	/*
	 * Trim entries to newest 100 for each channel and delete cached files in external storage
	 */
	private void trimEntries() {
		Cursor channels = null, oldEntries = null;
		final String DELETE_FROM_ENTRIES_CHANNEL = "DELETE FROM rssfeed_entry WHERE _id in( SELECT _id FROM rssfeed_entry WHERE channel_id=";
		// In SQLite, LIMIT -1 OFFSET 100 selects every row after the first 100. Sorted by the
		// pubdate text in descending order, this names all but the channel's 100 newest entries.
		final String ORDER_BY_PUBDATE_LIMIT = " ORDER BY pubdate DESC LIMIT -1 OFFSET 100)";

		SQLiteDatabase db = getWritableDatabase();
		channels =  db.rawQuery("SELECT * FROM rssfeed_channel", null);
		if (channels!=null && channels.moveToFirst()) {
			do {
				// Column 0 of SELECT * is _id, the first column in the CREATE statement.
				long channel_id = channels.getLong(0);
				long entryCount = DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM rssfeed_entry WHERE channel_id="+channel_id, null);
				// Trimming starts only above 200 entries but then cuts back to 100. For example,
				// 250 entries lose their 150 oldest rows, while 180 entries stay untouched.
				if (entryCount > 200) {
					if (oldEntries != null) oldEntries.close();
					oldEntries = db.rawQuery("SELECT * FROM rssfeed_entry WHERE _id in( SELECT _id FROM rssfeed_entry WHERE channel_id="+channel_id+ORDER_BY_PUBDATE_LIMIT,	null);
					// Files are removed first because their paths are lost once the rows are
					// deleted.
					if (oldEntries.moveToFirst()) {
						do {
							int _dataColIndex = oldEntries.getColumnIndex("_data");
							if (_dataColIndex != -1) {
								String _dataString = oldEntries.getString(_dataColIndex);
								if (_dataString != null) {
									File _dataFile = new File(_dataString);
									if (_dataFile.exists()) {
										_dataFile.delete();
									}
								}
							}
						}	while(oldEntries.moveToNext());
					}
					db.execSQL(DELETE_FROM_ENTRIES_CHANNEL+channel_id+ORDER_BY_PUBDATE_LIMIT);
				}
			}	while(channels.moveToNext());
		}
		if (channels != null) channels.close();
		if (oldEntries != null) oldEntries.close();
	}
}
