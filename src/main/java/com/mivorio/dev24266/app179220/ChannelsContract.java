/*
 * Defines the content URI for channel rows and inherits the BaseColumns column names.
 */
package com.mivorio.dev24266.app179220;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ChannelsContract implements BaseColumns {

	public static final Uri CONTENT_URI	= Uri.parse("content://com.mivorio.dev24266.app179220.provider.RSSFeed/channels");
}
