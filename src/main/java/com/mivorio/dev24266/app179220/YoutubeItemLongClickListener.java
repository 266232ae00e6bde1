/*
 * Long-pressing a list row shows video options for that row's position; returning true consumes
 * the press so no ordinary click follows.
 */
package com.mivorio.dev24266.app179220;

import android.view.View;
import android.widget.AdapterView;

final class YoutubeItemLongClickListener implements
		AdapterView.OnItemLongClickListener {
	final Youtube18844 youtube;

	YoutubeItemLongClickListener(Youtube18844 youtubeActivity) {
		this.youtube = youtubeActivity;
	}

	public final boolean onItemLongClick(AdapterView parent,
			View view, int position, long id) {
		this.youtube.showVideoOptions(position);
		return true;
	}
}
