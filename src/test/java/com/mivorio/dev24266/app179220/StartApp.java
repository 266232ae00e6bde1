/*
 * Builds the news activity with a FeedHost on the configured feed's port, runs the fetch intent it
 * started on the test thread, and then polls the main looper until the list has rows. After that
 * it walks the window's view tree for texts and draws the decor view into a bitmap. NATIVE
 * graphics mode is what makes draw() produce real pixels for the PNG.
 */
package com.mivorio.dev24266.app179220;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import feedhost.FeedHost;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn test -Dtest=StartApp): runs the launcher screen in Robolectric
 * with the feed-host stand-in, waits until the list shows, prints the screen's texts and writes
 * target/start.png. Its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Rss46215 news = Robolectric.buildActivity(Rss46215.class).setup().get();
        FeedHost host = FeedHost.start(Uri.parse(news.getString(R.string.rss_feed_url)).getPort());
        try {
            // The app started RssService; the host runs it here.
            Robolectric.buildIntentService(RssService.class, shadowOf(news).getNextStartedService()).handleIntent();
            // Polls up to 100 times at 100 ms, about 10 seconds in total, idling the looper each
            // time. It stops early once the list has children and does not fail if none appear.
            for (int i = 0; i < 100 && news.listView.getChildCount() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
        } finally {
            host.stop();
        }
        View root = news.getWindow().getDecorView();
        print(root);
        // A decor view with zero width or height would make createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    /**
     * Depth-first walk that prints every non-empty TextView, buttons included. A view that is not
     * VISIBLE is skipped together with its whole subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
