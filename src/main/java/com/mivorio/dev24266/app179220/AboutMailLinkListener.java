/*
 * The about screen attaches one of these to its mail view with the about_link_mail string. The
 * click ignores which view was tapped.
 */
package com.mivorio.dev24266.app179220;

import android.view.View;

/**
 * Click handler that opens the URL given at construction through About13439.
 */
final class AboutMailLinkListener implements View.OnClickListener {
	final About13439 about;
    final String url;

	AboutMailLinkListener(About13439 aboutActivity, String link) {
		this.about = aboutActivity;
        this.url = link;
	}

	public final void onClick(View view) {
		about.openLink(url);
	}
}
