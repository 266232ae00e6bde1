/*
 * Animation listener that sets its view to GONE when the animation ends.
 */
package com.mivorio.dev24266.app179220;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class VisibilityAnimationListener implements Animation.AnimationListener {

	public VisibilityAnimationListener(View view) {
        // A weak reference lets the view be collected if discarded before the animation ends;
        // onAnimationEnd then does nothing.
        viewRef = new WeakReference<View>(view);
        visibility = View.GONE;
	}

	final WeakReference<View> viewRef;
    final int visibility;

	public final void onAnimationEnd(Animation animation) {
		final View view = viewRef.get();
		if (view != null) {
		  view.setVisibility(visibility);
		}
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}

}
