/*
 * Static helpers for the banner ad: inflateAd builds an ad view from one of three layouts and
 * starts its ad load, isSmallScreen tests the display height, getAdDelay gives a fixed 20-second
 * delay, and animateView later slides a view down by its own height and then hides it. The two
 * private flags decide which layout inflateAd picks.
 */
package com.mivorio.dev24266.app179220;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.mobclix.android.sdk.MobclixAdView;

import java.util.Random;

public final class AdHelper {
	
    private static boolean preferUserAd = true;
    private static boolean useMobclix = false;
	
    static final boolean isSmallScreen(Activity activity) {
    	DisplayMetrics metrics = new DisplayMetrics(); 
    	activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    	
    	// Compares raw pixels, not dp, in the current orientation: an 800x480 screen is not small
    	// in portrait (height 800) but is small in landscape (height 480).
    	return metrics.heightPixels <= 500;
    }
    
    static final int getAdDelay() {
        return 20 * 1000;
    }
    
    /**
     * The Handler binds to the calling thread's Looper, so call this from a thread that has one,
     * usually the UI thread.
     */
    static final void animateView(View adView, int delay) {
        Handler handler = new Handler();
	    
        // Y moves from 0 to 1 times the view's own height, so the view ends exactly one height
        // below where it started.
        Animation adChallengerAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,
                	Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,1);
	    adChallengerAnimation.setDuration(500);
	    adChallengerAnimation.setInterpolator(new AccelerateInterpolator(1));	      

	    // Hide the view once the animation has finished
	    adChallengerAnimation.setAnimationListener(new VisibilityAnimationListener(adView));
	    
	    // Slide the ad down out of view after the given delay
	    handler.postDelayed(new StartAnimationRunnable(adView, adChallengerAnimation), delay); 
    }

    /**
     * The view is inflated without a parent, so the caller must attach the returned view itself.
     */
    public static View inflateAd(LayoutInflater inflater) {
        View ad = null;
        if (useMobclix) {
            ad = inflater.inflate(R.layout.mobclix_user, null);
        	if (ad != null) {
        		MobclixAdView mobclixAdView = ad.findViewById(R.id.adView);
        		if (mobclixAdView != null) {
        			mobclixAdView.setAdListener(new MobclixListener(ad));
        		}
        	}
        } else {
            boolean mostlyUser = new Random().nextInt(100) < 100;
            // Falls back to the other AdMob layout unless both preferUserAd and mostlyUser are
            // true.
            int layout = (preferUserAd && mostlyUser) ? R.layout.ad_mob_user : R.layout.ad_mob_mivorio;
            ad = inflater.inflate(layout, null);
            if (ad != null)
            {
                AdView adView = ad.findViewById(R.id.adView);
                if(adView != null) {
                    adView.setAdListener(new AdMobListener(ad));
                    adView.setVisibility(View.VISIBLE);
                    // The emulator and the three listed device ids are registered as test devices,
                    // so they receive test ads.
                    AdRequest adRequest = new AdRequest();
                    adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
                    adRequest.addTestDevice("C3A07D917FB812C0D983BB0E8D5D9AF5");
                    adRequest.addTestDevice("54ECB63777CA3A9837821C6F65597541");
                    adRequest.addTestDevice("39AC1E0681DF6192A1296E1C7D59C841");
                    adView.loadAd(adRequest);
                }
            }
        }
        return ad;
    }
	
}
