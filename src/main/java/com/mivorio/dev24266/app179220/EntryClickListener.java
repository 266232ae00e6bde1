/*
 * The adapter's item at the tapped position is a Cursor. Its link and content columns go, with the
 * action, to BrowserLauncher.openEntry. VideoOptionsListener reuses this listener with a chosen
 * action.
 */
package com.mivorio.dev24266.app179220;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

/**
 * Performs the given action on the tapped entry.
 */
final class EntryClickListener implements AdapterView.OnItemClickListener {
	final Context context;
	final ItemClickAction action;

	EntryClickListener(Context context, ItemClickAction action) {
		this.context = context;
		this.action = action;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Cursor c = (Cursor) parent.getItemAtPosition(position);
		// getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks either
		// column, even when the action never uses content.
		BrowserLauncher.openEntry(context, action, c.getString(c.getColumnIndexOrThrow("link")),
				c.getString(c.getColumnIndexOrThrow("content")));
	}
}
