/*
 * Robolectric tests of the news screen and the code behind it: the background fetch service, the
 * entry writer, date parsing, the list adapter and the database upgrade. The fetch path runs by
 * taking the intent the activity started and handling it on the test thread with runService, then
 * idling the main looper so that whatever was posted to the main thread runs before the
 * assertions. Only the first test needs a FeedHost, on the port of the configured feed URL. The
 * other tests work through the application's content resolver, a MatrixCursor or the database file
 * directly.
 */
package com.mivorio.dev24266.app179220;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.markupartist.android.widget.ActionBar;

import feedhost.FeedHost;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Robolectric's handleIntent runs onHandleIntent on the calling thread, so the fetch has
     * finished when it returns. Idling the looper afterwards lets posted toasts and list updates
     * take effect before the caller asserts.
     */
    private static void runService(Intent intent) {
        Robolectric.buildIntentService(RssService.class, intent).handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        // Throws ClassCastException if the view with that id in the row is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void newsTabFetchesListsAndOpensEntries() throws Exception {
        Rss46215 news = Robolectric.buildActivity(Rss46215.class).setup().get();
        // No host is running yet, so the fetch that the activity started during setup is expected
        // to fail and show the feed_failed toast.
        runService(shadowOf(news).getNextStartedService());
        assertEquals(news.getString(R.string.feed_failed), ShadowToast.getTextOfLatestToast());

        // The host listens on the port taken from the app's own feed URL, so the app's requests
        // reach it. The finally block stops it so that the port is free for later tests.
        FeedHost host = FeedHost.start(Uri.parse(news.getString(R.string.rss_feed_url)).getPort());
        try {
            ((ActionBar) news.findViewById(R.id.actionbar)).getMenu().performIdentifierAction(R.id.refresh, 0);
            // The refresh menu action starts a new service intent, which is run here against the
            // live host.
            runService(shadowOf(news).getNextStartedService());
            ListView list = news.listView;
            // The served feed is expected to give exactly 4 entries. The last row, index 3, is the
            // one inspected.
            assertEquals(4, list.getCount());
            View oldest = list.getAdapter().getView(3, null, list);
            assertEquals("Harbour festival returns: boats & bands", text(oldest, R.id.entry_title));
            // The description is expected to be cut to exactly 300 characters.
            assertEquals(300, text(oldest, R.id.entry_description).length());
            assertTrue(text(oldest, R.id.entry_date).startsWith("Dec 1, 2026"));

            String[] links = {"news/story.html", "news/market.html", "news/library.html"};
            for (int i = 0; i < links.length; i++) {
                // Each click on rows 0 to 2 must start Website80635 with that entry's link as its
                // data. The links in the feed resolve against the host's address.
                list.performItemClick(null, i, 0);
                Intent shown = shadowOf(news).getNextStartedActivity();
                assertEquals(Website80635.class.getName(), shown.getComponent().getClassName());
                assertEquals("http://localhost:18624/" + links[i], shown.getDataString());
            }
            Intent shown = shadowOf(news).getNextStartedActivity();
            // Three clicks started three activities, so the queue must now be empty.
            assertNull(shown);
            list.performItemClick(null, 2, 0);
            // The intent for row 2 also carries the entry's HTML in EXTRA_CONTENT, with its tags
            // intact.
            assertTrue(shadowOf(news).getNextStartedActivity().getStringExtra(BrowserLauncher.EXTRA_CONTENT).contains("<b>HTML</b>"));

            ((ActionBar) news.findViewById(R.id.actionbar)).getMenu().performIdentifierAction(R.id.refresh, 0);
            // A second refresh of the same feed leaves the count at 4, so entries that are fetched
            // again are not stored twice.
            runService(shadowOf(news).getNextStartedService());
            assertEquals(4, list.getCount());
        } finally {
            host.stop();
        }
    }

    @Test
    public void writerJoinsBasesAndFillsFallbacks() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Everything this writer saves belongs to channel 7, and the query below filters on that
        // id.
        RssItemWriter writer = new RssItemWriter(resolver, 7);
        // feed_xmlbase is set before reset(), and it still applies to the second item below. The
        // xmlbase values of the first item do not reach the second, so reset clears item fields
        // but keeps the feed base.
        writer.setField("feed_xmlbase", "http://host/dir/feed.xml");
        writer.reset();
        // Item bases stack under the feed's directory: dir/ then /a/ then b give dir/a/b/. The
        // leading slash does not reset to the host root, and the NUL inside the link is dropped,
        // giving dir/a/b/page.html.
        writer.setField("xmlbase", "/a/");
        writer.setField("xmlbase", "b");
        writer.setField("link", "/page\0.html");
        // 80 repetitions of "word " give 400 characters plus 7 for the tags, which is longer than
        // the 300-character summary.
        String encoded = "<p>" + "word ".repeat(80) + "</p>";
        writer.setField("encoded", encoded);
        // With no description field, encoded fills both description and content. The ISO updated
        // time is stored as yyyy-MM-dd HH:mm:ss with the Z dropped.
        writer.setField("updated", "2026-12-08T14:05:00Z");
        writer.save();
        writer.reset();
        writer.setField("xmlbase", "c/");
        writer.setField("link", "item.html");
        writer.setField("description", "one");
        // Repeated description fields are joined with a space into the summary "one two". With no
        // encoded field, content is stored as an empty string, not null.
        writer.setField("description", "two");
        writer.save();

        // Sorting by _id returns the rows in the order they were saved.
        Cursor c = resolver.query(EntriesContract.ENTRIES_LIST_URI, null, "channel_id=7", null, "_id");
        c.moveToFirst();
        assertEquals("http://host/dir/a/b/page.html", c.getString(c.getColumnIndex("link")));
        assertEquals(encoded, c.getString(c.getColumnIndex("description")));
        assertEquals(encoded, c.getString(c.getColumnIndex("content")));
        assertEquals("2026-12-08 14:05:00", c.getString(c.getColumnIndex("pubdate")));
        assertEquals(300, c.getString(c.getColumnIndex("summary")).length());
        c.moveToNext();
        assertEquals("http://host/dir/c/item.html", c.getString(c.getColumnIndex("link")));
        assertEquals("one two", c.getString(c.getColumnIndex("summary")));
        assertEquals("", c.getString(c.getColumnIndex("content")));
        c.close();

        writer = new RssItemWriter(resolver, 8);
        // This feed base has no path, so item base d resolves directly under the host root.
        writer.setField("feed_xmlbase", "http://host.net");
        writer.reset();
        writer.setField("xmlbase", "d");
        writer.setField("link", "item.html");
        writer.save();
        writer.reset();
        writer.setField("xmlbase", "e");
        // An absolute link ignores both the feed base and the item base. media_link is stored
        // exactly as given.
        writer.setField("link", "https://other/page.html");
        writer.setField("media_link", "https://other/clip.mp4");
        writer.save();
        c = resolver.query(EntriesContract.ENTRIES_LIST_URI, null, "channel_id=8", null, "_id");
        c.moveToFirst();
        assertEquals("http://host.net/d/item.html", c.getString(c.getColumnIndex("link")));
        c.moveToNext();
        assertEquals("https://other/page.html", c.getString(c.getColumnIndex("link")));
        assertEquals("https://other/clip.mp4", c.getString(c.getColumnIndex("media_link")));
        c.close();
    }

    @Test
    public void datesReadEveryFeedFormIntoTheStoredForm() {
        // Every form is normalized to UTC as yyyy-MM-dd HH:mm:ss. The +0100 offset takes 09:30 to
        // 08:30, GMT is unchanged, fractional seconds are dropped, and +02:00 takes 14:05 to
        // 12:05.
        assertEquals("2026-12-07 08:30:00", DateUtil.formatDate("Mon, 07 Dec 2026 09:30:00 +0100"));
        assertEquals("2026-12-07 09:30:00", DateUtil.formatDate("07 Dec 2026 09:30:00 GMT"));
        assertEquals("2026-12-08 14:05:00", DateUtil.formatDate("2026-12-08T14:05:00.000Z"));
        assertEquals("2026-12-08 12:05:00", DateUtil.formatDate("2026-12-08T14:05:00+02:00"));
        // Input that is already in the stored form passes through unchanged, and text that cannot
        // be parsed comes back unchanged as well.
        assertEquals("2026-12-08 14:05:00", DateUtil.formatDate("2026-12-08 14:05:00"));
        assertEquals("soon", DateUtil.formatDate("soon"));
    }

    @Test
    public void adapterShowsRelativeDatesAndHidesRepeatedSummaries() {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // Row ages: 90 seconds, 3 hours, 50 hours, 4 days, and one hour in the future (a negative
        // age).
        long[] ago = {90_000L, 3 * 3_600_000L, 50 * 3_600_000L, 4 * 86_400_000L, -3_600_000L};
        // Every row's title is "Title". Row 0's summary equals the title, row 1's is empty and row
        // 3's is null, and all three are expected hidden. "  Text" is shown trimmed, and "Other"
        // is shown.
        String[] summaries = {"Title", "", "  Text", null, "Other"};
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "title", "summary", "link", "content", "pubdate", "thumb"});
        for (int i = 0; i < ago.length; i++) {
            // pubdate is written in DateParser.STORED form, the same form the writer produces.
            cursor.addRow(new Object[] {i, "Title", summaries[i], "", "", DateParser.format(DateParser.STORED).format(new Date(now - ago[i])), ""});
        }
        RssEntryAdapter adapter = new RssEntryAdapter(context, cursor, null, false);
        View[] rows = new View[ago.length];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = adapter.getView(i, null, new FrameLayout(context));
        }
        // 90 seconds rounds down to 1 minute and 3 hours reads as hours. 50 hours gives 2 whole
        // days with the time after a dash. 4 days falls back to the medium date plus the short
        // time, and the future row also gets the dash form.
        assertEquals("1 minute ago", text(rows[0], R.id.entry_date));
        assertEquals("3 hours ago", text(rows[1], R.id.entry_date));
        assertTrue(text(rows[2], R.id.entry_date).startsWith("2 days ago - "));
        Date old = new Date(now - ago[3]);
        assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM).format(old) + " - " + DateFormat.getTimeInstance(DateFormat.SHORT).format(old), text(rows[3], R.id.entry_date));
        assertTrue(text(rows[4], R.id.entry_date).contains(" - "));

        int[] visibility = {View.GONE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(visibility[i], rows[i].findViewById(R.id.entry_description).getVisibility());
        }
        assertEquals("Text", text(rows[2], R.id.entry_description));
    }

    @Test
    public void databaseUpgradesFromVersionOneAndTrimsAbove200Entries() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The version-1 schema is built by hand at the path DatabaseHelper opens, so opening the
        // database through the helper must run its upgrade. This schema has no media_link column.
        File path = context.getDatabasePath("rssfeed.db");
        path.getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(path, null);
        v1.execSQL("CREATE TABLE rssfeed_channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT UNIQUE,link TEXT UNIQUE,last_update TEXT);");
        v1.execSQL("CREATE TABLE rssfeed_entry (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER,title TEXT,description TEXT,summary TEXT,content TEXT,link TEXT,pubdate TEXT,updated TEXT,author TEXT,thumb TEXT,has_been_read boolean,_data TEXT);");
        v1.execSQL("INSERT INTO rssfeed_channel (title, link) VALUES ('news', 'http://feed')");
        // 201 entries are created, each with a real temp file in _data, so the test can check
        // whether the files of deleted rows are removed.
        File[] files = new File[201];
        for (int i = 0; i < files.length; i++) {
            files[i] = File.createTempFile("thumb", null);
            v1.execSQL("INSERT INTO rssfeed_entry (channel_id, pubdate, _data) VALUES (1, ?, ?)",
                    new Object[] {String.format("2026-12-01 %02d:%02d:00", i / 60, i % 60), files[i].getPath()});
        }
        v1.setVersion(1);
        v1.close();

        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        // "media_link IS NULL" is 0 or 1 and never null, so COUNT returns the row count. The query
        // also errors if the upgrade did not add media_link.
        Cursor c = db.rawQuery("SELECT MIN(pubdate), COUNT(media_link IS NULL) FROM rssfeed_entry", null);
        c.moveToFirst();
        // The minimum is entry 101's time and 100 rows remain, so rows 0 to 100 were removed and
        // rows 101 to 200 kept.
        assertEquals("2026-12-01 01:41:00", c.getString(0));
        assertEquals(100, c.getInt(1));
        c.close();
        // The file of a removed row is deleted, while the file of a kept row stays.
        assertFalse(files[100].exists());
        assertTrue(files[101].exists());
    }
}
