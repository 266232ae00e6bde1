/*
 * Inflated from layout through the two-argument constructor. setIdle hides the bar with GONE, so
 * it frees its space, and shows it while a load runs.
 */
package com.mivorio.dev24266.app179220;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * A progress bar shown while a page loads.
 */
public final class LoadIndicator extends ProgressBar {

	public LoadIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	final void setIdle(boolean idle) {
		setVisibility(idle ? View.GONE : View.VISIBLE);
	}
}
