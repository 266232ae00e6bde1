/*
 * Maps the chosen row index to the ItemClickAction constant with that ordinal, so video_options
 * must list its labels in enum order. The click then reuses EntryClickListener on the stored
 * position, with no view.
 */
package com.mivorio.dev24266.app179220;

import android.content.DialogInterface;

/**
 * Performs the chosen option's ItemClickAction on the video at the given list position.
 */
final class VideoOptionsListener implements DialogInterface.OnClickListener {
	final Youtube18844 youtube;
	final int position;

	VideoOptionsListener(Youtube18844 youtube, int position) {
		this.youtube = youtube;
		this.position = position;
	}

	public final void onClick(DialogInterface dialog, int which) {
		new EntryClickListener(youtube, ItemClickAction.values()[which])
				.onItemClick(youtube.listView, null, position, 0);
	}
}
