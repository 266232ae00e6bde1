/*
 * Robolectric tests of Website80635: the URL it loads on start, how its WebViewClient drives the
 * load indicator and the title, how links and downloads are routed to other apps or kept in the
 * WebView, and how BrowserLauncher opens list entries in it. Every check reads the WebView's state
 * through ShadowWebView, so no page is actually fetched or rendered.
 */
package com.mivorio.dev24266.app179220;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebViewClient;
import com.markupartist.android.widget.ActionBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebsiteTest {
    private static Website80635 open(Intent intent) {
        // With a null intent, Robolectric starts the activity with a default intent, which carries
        // no entry.
        return Robolectric.buildActivity(Website80635.class, intent).setup().get();
    }

    @Test
    public void websiteShowsPageWhileIndicatingLoadAndReloads() {
        Website80635 site = open(null);
        ShadowWebView web = shadowOf(site.webView);
        String url = site.getString(R.string.website_url);
        // With no entry, the screen loads the website_url string.
        assertEquals(url, web.getLastLoadedUrl());
        // Starting a page shows the indicator and the loading title. Finishing hides the indicator
        // and takes the title from the WebView.
        web.getWebViewClient().onPageStarted(site.webView, url, null);
        assertEquals(View.VISIBLE, site.loadIndicator.getVisibility());
        assertEquals(site.getString(R.string.loading), site.getTitle().toString());
        web.getWebViewClient().onPageFinished(site.webView, url);
        assertEquals(View.GONE, site.loadIndicator.getVisibility());
        assertEquals(site.webView.getTitle(), site.getTitle().toString());
        ((ActionBar) site.findViewById(R.id.actionbar)).getMenu().performIdentifierAction(R.id.refresh, 0);
        // The refresh action must call reload exactly once.
        assertEquals(1, web.getReloadInvocations());
    }

    @Test
    public void entryFromListShowsItsContentOrLink() {
        Website80635 list = open(null);
        String link = "http://localhost:18624/news/harbour.html";
        BrowserLauncher.openEntry(list, ItemClickAction.SHOW_RSS_CONTENT, link, "<p>Boats</p>");
        ShadowWebView web = shadowOf(open(shadowOf(list).getNextStartedActivity()).webView);
        // Content is loaded with the entry link as its base URL, so relative references in the
        // HTML resolve against the entry's page.
        assertEquals(link, web.getLastLoadDataWithBaseURL().baseUrl);
        assertEquals("<p>Boats</p>", web.getLastLoadDataWithBaseURL().data);
        BrowserLauncher.openEntry(list, ItemClickAction.OPEN_LINK_IN_APP, link, "<p>Boats</p>");
        // OPEN_LINK_IN_APP loads the link itself instead of the content.
        assertEquals(link, shadowOf(open(shadowOf(list).getNextStartedActivity()).webView).getLastLoadedUrl());
    }

    @Test
    public void linksGoToOtherAppsOrStayInTheView() {
        Website80635 site = open(null);
        WebViewClient client = shadowOf(site.webView).getWebViewClient();
        String[] urls = {"tel:+15550100", "mailto:desk@example.com", "geo:0,0?q=Harbour", "market://details?id=x", "http://localhost:18624/a.html"};
        // Pass 0 keeps web links in the view. Pass 1 sets openLinksExternally, so that every URL,
        // http included, goes to another app.
        for (int external = 0; external < 2; external++) {
            site.openLinksExternally = external == 1;
            for (String url : urls) {
                // The method returns true in every case, so the WebView never navigates on its
                // own. When a URL stays in the view, the client loads it itself.
                assertTrue(client.shouldOverrideUrlLoading(site.webView, url));
                Intent started = shadowOf(site).getNextStartedActivity();
                boolean inView = external == 0 && url.startsWith("http");
                assertEquals(url, inView, started == null);
                if (!inView) {
                    // tel: is expected to open the dialer with ACTION_DIAL, and every other scheme
                    // uses ACTION_VIEW.
                    assertEquals(url.startsWith("tel:") ? Intent.ACTION_DIAL : Intent.ACTION_VIEW, started.getAction());
                    assertEquals(url, started.getDataString());
                } else {
                    assertEquals(url, shadowOf(site.webView).getLastLoadedUrl());
                }
            }
        }
        // A file URL stays in the view even though openLinksExternally is still true from pass 1.
        client.shouldOverrideUrlLoading(site.webView, "file:///android_asset/about.html");
        assertNull(shadowOf(site).getNextStartedActivity());
        assertEquals("file:///android_asset/about.html", shadowOf(site.webView).getLastLoadedUrl());
        // With checkActivities(true), startActivity throws when no activity matches. Each URL is
        // then expected to load in the view instead.
        shadowOf(site.getApplication()).checkActivities(true);
        for (String url : urls) {
            client.shouldOverrideUrlLoading(site.webView, url);
            assertEquals(url, shadowOf(site.webView).getLastLoadedUrl());
        }
    }

    @Test
    public void downloadGoesToAViewerOfItsTypeElseToABrowser() throws Exception {
        Website80635 site = open(null);
        String url = "http://localhost:18624/timetable.pdf";
        // With activity checks off, the first download opens a viewer typed with the download's
        // MIME type.
        shadowOf(site.webView).getDownloadListener().onDownloadStart(url, "", "", "application/pdf", 100);
        Intent viewer = shadowOf(site).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(url, viewer.getDataString());
        assertEquals("application/pdf", viewer.getType());
        shadowOf(site.getApplication()).checkActivities(true);
        ShadowPackageManager pm = shadowOf(site.getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        pm.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        // Only a handler of untyped http VIEW exists. A typed intent cannot match a filter with no
        // data type, so the client falls back to an untyped VIEW of the URL.
        pm.addIntentFilterForActivity(browser, filter);
        shadowOf(site.webView).getDownloadListener().onDownloadStart(url, "", "", "application/pdf", 100);
        Intent opened = shadowOf(site).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());
        assertNull(opened.getType());
    }
}
