/*
 * Robolectric tests of the videos screen. The activity's VideoLoader task fetches the feed from
 * FeedHost, rows appear in the list, thumbnails load through ImageLoadTask and the shared
 * imageCache, and taps or long-press options open entries. The tests wait on the loader with get()
 * and then idle the main looper so that its results reach the UI. RssItemWriter's thumbnail
 * scaling, ImageLoadTask's tag check and the loader's retry and refresh paths are tested
 * separately.
 */
package com.mivorio.dev24266.app179220;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.*;
import android.database.Cursor;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.*;
import com.markupartist.android.widget.ActionBar;
import feedhost.FeedHost;
import java.io.*;
import java.text.DateFormat;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideosTest {
    static FeedHost host() throws Exception {
        // Listens on the port of the configured video feed URL. The caller must stop it.
        return FeedHost.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.youtube_feed_url)).getPort());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ImageView thumb(ListView list, int row) {
        // getChildAt indexes the child views currently laid out, so this works only after layout
        // and only for rows on screen.
        return list.getChildAt(row).findViewById(R.id.thumbnail);
    }

    @Test
    public void videosTabListsTheFeedAndOpensVideos() throws Exception {
        // imageCache is static and shared between tests, so it is cleared to make this test load
        // the thumbnails afresh.
        RssEntryAdapter.imageCache.clear();
        FeedHost host = host();
        Youtube18844 yt;
        try {
            yt = Robolectric.buildActivity(Youtube18844.class).setup().get();
            yt.videoLoader.get();
            // Waits up to 200 times 50 ms for three rows and for row 1's thumbnail tag to become
            // null. ImageLoadTask clears that tag when its load finishes.
            for (int i = 0; i < 200 && (yt.listView.getChildCount() < 3 || thumb(yt.listView, 1).getTag() != null); i++) {
                idle();
                Thread.sleep(50);
            }
        } finally {
            host.stop();
        }
        ListView list = yt.listView;
        String row = "";
        for (int id : new int[] {R.id.entry_title, R.id.entry_description, R.id.entry_date}) {
            row += ((TextView) list.getChildAt(0).findViewById(id)).getText() + "|";
        }
        Date up = new Date(1796921100000L); // uploaded 2026-12-10T16:45:00Z
        assertEquals("Market day in the square|Stall holders set up in the town square at dawn.|" + DateFormat.getDateInstance(DateFormat.MEDIUM)
                .format(up) + " - " + DateFormat.getTimeInstance(DateFormat.SHORT).format(up) + "|", row);
        // Row 0 keeps the default drawable, while row 1 shows a loaded bitmap 120 pixels wide.
        assertEquals(R.drawable.rss_feed_default, shadowOf(thumb(list, 0).getDrawable()).getCreatedFromResId());
        assertEquals(120, ((BitmapDrawable) thumb(list, 1).getDrawable()).getBitmap().getWidth());
        // The adapter's item at a position is its cursor, moved to that row.
        Cursor c = (Cursor) list.getItemAtPosition(0);
        assertEquals("http://localhost:18624/videos/v3.swf", c.getString(c.getColumnIndexOrThrow("media_link")));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent tap = shadowOf(yt).getNextStartedActivity();
        // A plain tap hands the watch page to another app through ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW + " http://localhost:18624/watch/v3.html", tap.getAction() + " " + tap.getData());
        // The long click must return true, meaning it was consumed, and it opens the options
        // dialog read below.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0));
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        // Options 0 and 1 open the watch page in Website80635, and only option 0 adds the entry
        // content extra. Option 2 sends ACTION_VIEW with no component, so the page goes to another
        // app.
        for (int i = 0; i < 3; i++) {
            shadowOf(options).clickOnItem(i);
            Intent open = shadowOf(yt).getNextStartedActivity();
            assertEquals("http://localhost:18624/watch/v2.html", open.getDataString());
            assertEquals(i == 2 ? null : new ComponentName(yt, Website80635.class), open.getComponent());
            assertEquals(i == 2 ? Intent.ACTION_VIEW : null, open.getAction());
            assertEquals(i == 0, open.hasExtra(BrowserLauncher.EXTRA_CONTENT));
        }
    }

    @Test
    public void writerScalesOnlyLargeThumbnailsByAPowerOfTwo() throws Exception {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        String stored = "";
        // 480x360 is halved twice to 120x90, and 250x150 is kept as it is. The empty file is not
        // an image, so the stored thumb stays empty.
        for (int[] size : new int[][] {{480, 360}, {250, 150}, {}}) {
            File f = File.createTempFile("thumb", ".bin");
            try (OutputStream out = new FileOutputStream(f)) {
                if (size.length > 0) {
                    Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            RssItemWriter w = new RssItemWriter(cr, 1);
            w.setField("title", f.getName());
            // The thumbnail is given as a file URI, so no network is involved.
            w.setField("thumb", f.toURI().toString());
            w.save();
            try (Cursor c = cr.query(EntriesContract.ENTRIES_LIST_URI, null, "title=?", new String[] {f.getName()}, null)) {
                c.moveToFirst();
                if (c.getString(c.getColumnIndexOrThrow("thumb")).isEmpty()) {
                    stored += "none";
                } else try (InputStream in = cr.openInputStream(Uri.withAppendedPath(EntriesContract.ENTRIES_URI, c.getString(0)))) {
                    Bitmap b = BitmapFactory.decodeStream(in);
                    stored += b.getWidth() + "x" + b.getHeight() + " ";
                }
            }
        }
        assertEquals("120x90 250x150 none", stored);
    }

    @Test
    public void imageLoadTaskSetsOnlyTheRowStillTaggedWithIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        RssEntryAdapter adapter = new RssEntryAdapter(app, Rss46215.queryEntries(app, "x"), null, false, (byte) 0);
        ImageView own = new ImageView(app), newer = new ImageView(app), none = new ImageView(app);
        ImageLoadTask[] tasks = {new ImageLoadTask(adapter, own), new ImageLoadTask(adapter, newer), new ImageLoadTask(adapter, none)};
        // own is tagged with its own task, newer with a different task for the same view, and none
        // has no tag.
        own.setTag(tasks[0]);
        newer.setTag(new ImageLoadTask(adapter, newer));
        for (ImageLoadTask t : tasks) {
            // All three tasks load the same URI and are waited on. idle() then runs their
            // completion on the main thread.
            t.execute(new Uri[] {Uri.withAppendedPath(EntriesContract.ENTRIES_URI, "0")}).get();
        }
        idle();
        // Only the view whose tag is still its own task gets a drawable, here the default one, and
        // has its tag cleared. The other two are left untouched.
        assertEquals(R.drawable.rss_feed_default, shadowOf(own.getDrawable()).getCreatedFromResId());
        assertNull(own.getTag());
        assertNull(newer.getDrawable());
        assertNull(none.getDrawable());
    }

    @Test
    public void failedLoadOffersRetryAndRefreshLoadsAgain() throws Exception {
        // No host is running, so the loader started during setup is expected to end with the
        // videos_failed dialog.
        Youtube18844 yt = Robolectric.buildActivity(Youtube18844.class).setup().get();
        VideoLoader failed = yt.videoLoader;
        failed.get();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(yt.getString(R.string.videos_failed), shadowOf(dialog).getMessage().toString());
        // The host is started before retry is pressed, so the new loader can succeed.
        FeedHost host = host();
        try {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            VideoLoader retry = yt.videoLoader;
            // Retry must replace videoLoader with a new task instead of reusing the failed one.
            assertNotSame(failed, retry);
            retry.get();
            idle();
            assertEquals(3, yt.listView.getCount());
            ((ActionBar) yt.findViewById(R.id.actionbar)).getMenu().performIdentifierAction(R.id.refresh, 0);
            // Refresh cancels the running loader and starts another, and reloading the same feed
            // still gives 3 rows.
            assertTrue(retry.isCancelled());
            assertNotSame(retry, yt.videoLoader);
            yt.videoLoader.get();
            idle();
            assertEquals(3, yt.listView.getCount());
        } finally {
            host.stop();
        }
    }
}
