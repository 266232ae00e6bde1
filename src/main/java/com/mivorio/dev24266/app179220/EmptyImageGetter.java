/*
 * Supplies the adapter's shared transparent drawable for every image that an HTML-rendered string
 * references.
 */
package com.mivorio.dev24266.app179220;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class EmptyImageGetter implements Html.ImageGetter {
	@Override
	public final Drawable getDrawable(String source) {
		return RssEntryAdapter.emptyDrawable;
	}
}
