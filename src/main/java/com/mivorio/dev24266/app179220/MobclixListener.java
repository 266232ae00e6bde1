/*
 * Inherits the ad view and the received and failed rules. The two load callbacks here forward to
 * them, just as the parent's ad callbacks do.
 */
package com.mivorio.dev24266.app179220;

import android.view.View;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;

/**
 * The same rules as AdMobListener, for the Mobclix ad view.
 */
final class MobclixListener extends AdMobListener implements MobclixAdViewListener {

	MobclixListener(View ad) {
		super(ad);
	}

	public final void onSuccessfulLoad(MobclixAdView view) {
		received();
	}

	public final void onFailedLoad(MobclixAdView view) {
		failed();
	}
}
