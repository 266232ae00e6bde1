/*
 * Builds the about screen. It sets up the shared bar and ad through Rss46215.setupScreen with no
 * refresh listener, then takes the refresh item out of the bar. Each of the four link views gets a
 * listener that holds its string resource and calls back into openLink. openLink hands the URL to
 * BrowserLauncher, which sends it as an ACTION_VIEW intent.
 */
package com.mivorio.dev24266.app179220;

import android.app.Activity;
import android.os.Bundle;

import com.markupartist.android.widget.ActionBar;

/**
 * The about tab: the about text and four links (website, mail, phone, map), each opened in the app
 * that views it. The bar has no refresh here.
 */
public final class About13439 extends Activity {

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		Rss46215.setupScreen(this, null);
		ActionBar actionBar = findViewById(R.id.actionbar);
		// This must come after setupScreen, which looks the refresh item up to set its listener;
		// refreshActions then redraws the bar without it.
		actionBar.getMenu().removeItem(R.id.refresh);
		actionBar.refreshActions();

		findViewById(R.id.about_website).setOnClickListener(new AboutWebsiteLinkListener(this, getString(R.string.about_link_website)));
		findViewById(R.id.about_mail).setOnClickListener(new AboutMailLinkListener(this, getString(R.string.about_link_mail)));
		findViewById(R.id.about_phone).setOnClickListener(new AboutPhoneLinkListener(this, getString(R.string.about_link_phone)));
		findViewById(R.id.about_map).setOnClickListener(new AboutMapLinkListener(this, getString(R.string.about_link_map)));
	}

	/**
	 * The context is an activity, so BrowserLauncher adds no new-task flag.
	 */
	final void openLink(String url) {
		BrowserLauncher.openUrl(this, url);
	}
}
