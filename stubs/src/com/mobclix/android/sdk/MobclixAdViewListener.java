// Stand-in for the Mobclix ads SDK (not served by any registry), written from the app's calls.
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {
    void onSuccessfulLoad(MobclixAdView view);

    void onFailedLoad(MobclixAdView view);
}
