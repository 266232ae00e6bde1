/*
 * Loads a thumbnail bitmap off the UI thread, reading a content URI through the owning adapter's
 * ContentResolver. Back on the UI thread, it stores the bitmap in the adapter's shared
 * soft-reference cache and shows it in the target ImageView. The view is held weakly and is
 * updated only if it still carries this task as its tag, so recycled rows never show another
 * entry's image.
 */
package com.mivorio.dev24266.app179220;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

final class ImageLoadTask extends AsyncTask<Uri, Object, Bitmap> {

	@Override
	protected final Bitmap doInBackground(Uri... params) {
		return loadBitmap(params);
	}

	@Override
	protected final void onPostExecute(Bitmap bitmap) {
		// A failed decode is not cached, so the next bind retries the load.
		if (bitmap != null) {
			RssEntryAdapter.imageCache.put(uri.toString(), new SoftReference<Bitmap>(bitmap));
		}
		if (imageViewRef != null) {
			ImageView imageView = imageViewRef.get();
			if (imageView != null) {
				ImageLoadTask taskImage = (ImageLoadTask) imageView.getTag();
				// The adapter tags the view with its newest task, so a row rebound to another
				// entry carries a different tag and this stale result is dropped.
				if (this == taskImage) {
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
					} else {
						imageView.setImageResource(R.drawable.rss_feed_default);
					}
					// Clearing the tag marks the view as finished.
					imageView.setTag(null);
				}
			}
		}
	}

	public ImageLoadTask(RssEntryAdapter parent, ImageView imageView) {
		owner = parent;
		imageViewRef = new WeakReference<ImageView>(imageView);
	}

	private Uri uri;
	private final WeakReference<ImageView> imageViewRef;
	final RssEntryAdapter owner;

	private Bitmap loadBitmap(Uri... uris) {
		// Kept for onPostExecute to build the cache key; any exception below leaves bitmap null.
		uri = uris[0];
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			in = owner.context.getContentResolver().openInputStream(uri);
			BufferedInputStream bis = new BufferedInputStream(in, 4096);
			bitmap = BitmapFactory.decodeStream(bis);
			bis.close();
			in.close();
		} catch (Exception e) {
		} finally {
			try { if (in != null) in.close(); } catch (Exception e) { }
		}
		return bitmap;
	}
}
