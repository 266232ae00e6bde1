// Stand-in for the Google AdMob ads library (not served by any registry), written from the app's calls.
package com.google.ads;

public interface AdListener {
    void onReceiveAd(AdView ad);

    void onFailedToReceiveAd(AdView ad);
}
