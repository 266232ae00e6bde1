/*
 * Defines two provider content URIs, one for single entries and one for the entries list, and
 * inherits the BaseColumns names.
 */
package com.mivorio.dev24266.app179220;

import android.net.Uri;
import android.provider.BaseColumns;

public final class EntriesContract implements BaseColumns {
	
	public EntriesContract() {}

	public static final Uri ENTRIES_URI	= Uri.parse("content://com.mivorio.dev24266.app179220.provider.RSSFeed/entries");
	public static final Uri ENTRIES_LIST_URI = Uri.parse("content://com.mivorio.dev24266.app179220.provider.RSSFeed/entrieslist");

}
