/*
 * Handles downloads started in the web view by asking Android for an app that can view the URL's
 * data with its MIME type.
 */
package com.mivorio.dev24266.app179220;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

final class DownloadStartListener implements DownloadListener {

    final Website80635 website;

    DownloadStartListener(Website80635 website) {
        this.website = website;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), mimeType);
        try {
            website.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app claims that type, so the URL goes to BrowserLauncher instead.
            BrowserLauncher.openUrl(website.webView.getContext(), url);
        }
    }
}
