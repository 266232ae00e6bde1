/*
 * Robolectric test that drives the about screen and the news screen's About item. Each link click
 * must start an ACTION_VIEW intent whose data is the matching string resource, checked by
 * assertView on the started-activity queue. The about bar must lack refresh while the news bar
 * keeps it. The dialog part checks the title, the version text and the logo link, and that the
 * positive button dismisses the dialog once the main looper idles.
 */
package com.mivorio.dev24266.app179220;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import com.markupartist.android.widget.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutTabLinksAndAboutDialogFromAnotherScreen() {
        About13439 about = Robolectric.buildActivity(About13439.class).setup().get();
        // Each pair is a view id and the string id of the URL its click must open.
        int[][] links = {{R.id.about_website, R.string.about_link_website}, {R.id.about_mail, R.string.about_link_mail},
                {R.id.about_phone, R.string.about_link_phone}, {R.id.about_map, R.string.about_link_map}};
        for (int[] link : links) {
            about.findViewById(link[0]).performClick();
            assertView(about, about.getString(link[1]));
        }
        assertNull(menu(about).findItem(R.id.refresh));

        Rss46215 news = Robolectric.buildActivity(Rss46215.class).setup().get();
        assertNotNull(menu(news).findItem(R.id.refresh));
        // performIdentifierAction returns the listener's result, and AboutMenuListener returns
        // true after showing the dialog.
        assertTrue(menu(news).performIdentifierAction(R.id.about, 0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("About Town News", shadowOf(dialog).getTitle().toString());
        assertEquals("Version 1.0", ((TextView) dialog.findViewById(R.id.app_version)).getText().toString());
        // The logo is bound to MivorioLinkListener, so its click must start a view of the site URL
        // from the news activity.
        dialog.findViewById(R.id.mivorio_logo).performClick();
        assertView(news, news.getString(R.string.mivorio_url));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's button handler posts the dismissal to the main looper, so the looper is
        // idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    private static Menu menu(Activity activity) {
        return ((ActionBar) activity.findViewById(R.id.actionbar)).getMenu();
    }

    private static void assertView(Activity activity, String uri) {
        // getNextStartedActivity removes the oldest started intent, so each check consumes one
        // launch, in click order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }
}
