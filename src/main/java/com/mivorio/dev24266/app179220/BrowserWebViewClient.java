/*
 * Web view client that keeps the activity in step with page loading and decides where each tapped
 * link goes. Page start and finish toggle the optional load indicator and call the activity's load
 * hooks, and finish also flushes cookies through CookieSyncManager. shouldOverrideUrlLoading hands
 * special schemes to other apps and plain links to the web view or an external browser, recording
 * each handled URL in lastUrl.
 */
package com.mivorio.dev24266.app179220;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BrowserWebViewClient extends WebViewClient {
	final Website80635 website;
	/**
	 * Set to every URL that shouldOverrideUrlLoading handles, whichever branch handled it.
	 */
	String lastUrl = "";

	BrowserWebViewClient(Website80635 websiteActivity) {
		this.website = websiteActivity;
	}

	public final void onPageStarted(WebView view,
			String url, Bitmap favicon) {
		if (website.loadIndicator != null) {
			website.loadIndicator.setIdle(false);
		}
		website.onPageLoadStarted();
	}

	public final void onPageFinished(WebView view, String url) {
		website.onPageLoadFinished();
		// Forces cookies set by the loaded page to be written to storage.
		CookieSyncManager.getInstance().sync();
		if (website.loadIndicator != null) {
			website.loadIndicator.setIdle(true);
		}
	}

	/**
	 * Always returns true, so the web view never follows a link on its own: each URL is either
	 * handed to another activity or loaded explicitly with loadUrl, which is also the fallback
	 * when no activity takes it. Example: "tel:555" opens the dialer through ACTION_DIAL, while an
	 * http link loads in place unless openLinksExternally is set.
	 */
	public final boolean shouldOverrideUrlLoading(WebView view,
			String url)
    {
        if (!url.startsWith("tel:")) {
            if (url.startsWith("mailto:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    website.startActivity(intent);
                    lastUrl = url;
                } catch (Exception e) {
                    view.loadUrl(url);
                    lastUrl = url;
                }
            } else if (url.startsWith("geo:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    website.startActivity(intent);
                    lastUrl = url;
                } catch (Exception e) {
                    view.loadUrl(url);
                    lastUrl = url;
                }
            } else if (url.startsWith("market://")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    website.startActivity(intent);
                    lastUrl = url;
                } catch (Exception e) {
                    view.loadUrl(url);
                    lastUrl = url;
                }
            } else if (website.openLinksExternally) {
                try {
                    if (!URLUtil.isAssetUrl(url)) {
                        try {
                            Context context = view.getContext();
                            BrowserLauncher.openUrl(context, url);
                            lastUrl = url;
                        } catch (ActivityNotFoundException e) {
                            view.loadUrl(url);
                            lastUrl = url;
                        }
                    } else {
                        view.loadUrl(url);
                        lastUrl = url;
                    }
                } catch (Exception e) {
                    view.loadUrl(url);
                    lastUrl = url;
                }
            } else {
                view.loadUrl(url);
                lastUrl = url;
            }
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                website.startActivity(intent);
                lastUrl = url;
            } catch (Exception e) {
                view.loadUrl(url);
                lastUrl = url;
            }
        }
        return true;
    }
}
