/*
 * Wires the WebView to BrowserWebViewClient and DownloadStartListener, which receive this
 * activity, and sets up the shared bar with a ReloadMenuListener. Page progress reaches the title
 * through onPageLoadStarted and onPageLoadFinished. openLinksExternally comes from a boolean
 * resource, and loadIndicator is looked up from the layout; both are kept as fields.
 */
package com.mivorio.dev24266.app179220;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

/**
 * The website tab. Shows, in this order of preference, the entry content handed in by
 * SHOW_RSS_CONTENT when there is any (with the entry link as base URL), the URL in the intent's
 * data, or website_url. The title reads loading until a page has loaded, then the page's title.
 */
public final class Website80635 extends Activity {

	WebView webView;
	LoadIndicator loadIndicator;
	boolean openLinksExternally;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.website);
		Rss46215.setupScreen(this, new ReloadMenuListener(this));

		openLinksExternally = getResources().getBoolean(R.bool.open_links_externally);
		loadIndicator = findViewById(R.id.load_indicator);
		// The client syncs cookies after each page.
		CookieSyncManager.createInstance(this);
		webView = findViewById(R.id.webview);
		webView.setWebViewClient(new BrowserWebViewClient(this));
		webView.setDownloadListener(new DownloadStartListener(this));

		Intent intent = getIntent();
		String content = intent.getStringExtra(BrowserLauncher.EXTRA_CONTENT);
		String url = intent.getDataString();
		// An empty content string counts as none, so an entry without content falls back to
		// loading its link.
		if (content != null && content.length() > 0) {
			// The data URL serves as the base for relative links in the content. Without one, the
			// base is null and relative links have nothing to resolve against.
			webView.loadDataWithBaseURL(url, content, "text/html", "utf-8", null);
		} else {
			webView.loadUrl(url != null ? url : getString(R.string.website_url));
		}
	}

	final void onPageLoadStarted() {
		setTitle(R.string.loading);
	}

	final void onPageLoadFinished() {
		setTitle(webView.getTitle());
	}
}
