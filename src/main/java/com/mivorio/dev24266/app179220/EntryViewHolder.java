/*
 * Caches a list row's views and the id of the entry bound to it, for reuse across binds.
 */
package com.mivorio.dev24266.app179220;

import android.widget.ImageView;
import android.widget.TextView;

final class EntryViewHolder {
	TextView titleView = null;
	TextView descriptionView= null;
	TextView dateView= null;
	ImageView thumbView= null;

	int entryId=0;
}
