/*
 * Wraps a view and an animation so the start can be posted or delayed as a Runnable. run starts
 * the stored animation on the stored view.
 */
package com.mivorio.dev24266.app179220;

import android.view.View;
import android.view.animation.Animation;

final class StartAnimationRunnable implements Runnable {
	final View view;
	final Animation animation;

	StartAnimationRunnable(View view, Animation animation) {
		this.view = view;
		this.animation = animation;
	}

	public final void run() {
		view.startAnimation(animation);
	}
}
