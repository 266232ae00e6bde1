/*
 * Robolectric tests of the shared screen frame: the bar's screen list and home button, the ad
 * under two screen configurations, and ActionBarHelper's index and title lookup for each tab. The
 * main looper is advanced by hand, so posted work and timed animations run only when a test moves
 * the clock.
 */
package com.mivorio.dev24266.app179220;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.google.ads.AdListener;
import com.google.ads.AdView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class NavigationAdsTest {

    @Test
    public void barListOpensOtherTabAndHomeGoesToFirstTab() {
        Website80635 site = Robolectric.buildActivity(Website80635.class).setup().get();
        ViewGroup bar = site.findViewById(R.id.actionbar);
        // The list is found by type among the bar's direct children. If none were a Spinner, list
        // would stay null and the next assertion would throw.
        Spinner list = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof Spinner) {
                list = (Spinner) bar.getChildAt(i);
            }
        }
        // Website80635 is third in the screen order, at position 2.
        assertEquals(2, list.getSelectedItemPosition());
        // Position 3 names About13439 in activity_classes; idling lets the selection callback run.
        list.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(site).getNextStartedActivity();
        assertEquals(About13439.class.getName(), next.getComponent().getClassName());
        // After starting the other screen, the listener sets the list back to the current screen.
        assertEquals(2, list.getSelectedItemPosition());

        // The bar's first child is taken as the home button.
        bar.getChildAt(0).performClick();
        Intent home = shadowOf(site).getNextStartedActivity();
        assertEquals(Rss46215.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    @Config(qualifiers = "w320dp-h500dp-mdpi")
    public void adSlidesAwayTwentySecondsAfterArrivalOnSmallScreen() {
        View ad = ad(Robolectric.buildActivity(About13439.class).setup().get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(19_900));
        assertEquals(View.VISIBLE, ad.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    @Config(qualifiers = "w320dp-h300dp-xhdpi")
    public void adStaysOnLargeScreenAndFailedAdIsHidden() throws Exception {
        AdView ad = (AdView) ad(Robolectric.buildActivity(Rss46215.class).setup().get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(View.VISIBLE, ad.getVisibility());
        // The AdView's private listener field is read by reflection so the test can deliver a
        // failed load directly.
        Field field = AdView.class.getDeclaredField("listener");
        field.setAccessible(true);
        ((AdListener) field.get(ad)).onFailedToReceiveAd(ad);
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void activityIndexAndTitleRules() {
        // Both arrays follow the bar's screen order: index i must map to screen i and to its
        // title.
        Class<?>[] screens = {Rss46215.class, Youtube18844.class, Website80635.class, About13439.class};
        String[] titles = {"News", "Videos", "Website", "About"};
        for (int i = 0; i < screens.length; i++) {
            // get() without setup only constructs the activity, which is enough for the index
            // lookup.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).get();
            assertEquals(i, ActionBarHelper.getActivityIndex(screen));
            assertEquals(titles[i], ActionBarHelper.getActivityTitle(screen, i));
        }
        Context app = RuntimeEnvironment.getApplication();
        // A context that is none of the listed screens gives -1, and the out-of-range indexes -1
        // and 4 both give an empty title.
        assertEquals(-1, ActionBarHelper.getActivityIndex(app));
        assertEquals("", ActionBarHelper.getActivityTitle(app, -1));
        assertEquals("", ActionBarHelper.getActivityTitle(app, 4));
    }

    private static View ad(Activity activity) {
        // The ad is the only view setupScreen adds to ad_container, so it is child 0.
        return ((ViewGroup) activity.findViewById(R.id.ad_container)).getChildAt(0);
    }
}
