/*
 * Callback whose invoke makes the Youtube18844 activity call loadVideos(true).
 */
package com.mivorio.dev24266.app179220;

final class YoutubeCallback implements Callback {

	final Youtube18844 youtube;

	YoutubeCallback(Youtube18844 activity) {
		youtube = activity;
	}

	@Override
	public final void invoke() {
		youtube.loadVideos(true);
	}
}
