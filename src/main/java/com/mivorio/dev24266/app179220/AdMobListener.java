/*
 * Base listener for ad views. received and failed hold the rules, and the SDK callbacks only
 * forward to them, so MobclixListener reuses both unchanged.
 */
package com.mivorio.dev24266.app179220;

import android.app.Activity;
import android.view.View;

import com.google.ads.AdListener;
import com.google.ads.AdView;

/**
 * On a small screen a received ad slides away after the ad delay; an ad that failed is hidden.
 */
class AdMobListener implements AdListener {
	final View ad;

	AdMobListener(View ad) {
		this.ad = ad;
	}

	final void received() {
		// The view's context is cast to Activity, so the ad must be inflated with an activity
		// context or this throws ClassCastException.
		if (AdHelper.isSmallScreen((Activity) ad.getContext())) {
			AdHelper.animateView(ad, AdHelper.getAdDelay());
		}
	}

	final void failed() {
		ad.setVisibility(View.GONE);
	}

	public final void onReceiveAd(AdView adView) {
		received();
	}

	public final void onFailedToReceiveAd(AdView adView) {
		failed();
	}
}
