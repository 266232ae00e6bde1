package com.mivorio.dev24266.app179220;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.MenuInflater;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.markupartist.android.widget.ActionBar;
import com.markupartist.android.widget.HomeAction;

import junit.framework.Assert;

final class ActionBarHelper {

    /**
     * Compare the run-time class of the {@link Activity} against class names in
     * activity_classes string array resource. Returns -1 if activity is not
     * found.
     */
    static int getActivityIndex(Context context) {
        Resources resources = context.getResources();
        String[] activities = resources.getStringArray(R.array.activity_classes);
        String activity = context.getClass().getName();
        String packageName = context.getPackageName() + ".";

        for (int i = 0, len = activities.length; i < len; i++) {
            // Array entries are class names relative to the package. The first entry whose full
            // name equals the context's class wins.
            if (activity.equals(packageName + activities[i])) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Return the title of the activity in position {@code position} from the
     * activity_titles string array resource.
     */
    static String getActivityTitle(Context context, int position) {
        Resources resources = context.getResources();
        String[] activityTitles = resources.getStringArray(R.array.activity_titles);
        // Negative or out-of-range positions, including -1 from getActivityIndex, return an empty
        // string.
        if(activityTitles != null && position >= 0 && position < activityTitles.length) {
            return activityTitles[position];
        }
        return "";
    }

    /**
     * Setup an {@link ActionBar} with a navigation list that
     * contains the titles of all activities that can be used to navigate to. The
     * {@code selectedActivityPosition} is the activity that will be set as the
     * selected navigation item.
     */
    @SuppressWarnings("unchecked")
    static void setupActionBar(Context context, int selectedActivityPosition, Intent topmostIntent) {
        // Returns silently when the context is not an Activity or its layout has no
        // R.id.actionbar.
        if (!(context instanceof Activity)) {
            return;
        }

        Activity activity = (Activity) context;
        ActionBar actionBar = activity.findViewById(R.id.actionbar);
        if (actionBar == null) {
            return;
        }

        // Setup action bar contents
        
        // Find and inflate the menu view
        MenuInflater menuInflater = activity.getMenuInflater();
        menuInflater.inflate(R.menu.actionbar, actionBar.getMenu());
        actionBar.getMenu().findItem(R.id.about).setOnMenuItemClickListener(new AboutMenuListener(context));

        // Configure the home action
        HomeAction actionBarHome = actionBar.getHomeAction();

        if(actionBarHome != null) {
            actionBarHome.setIntent(topmostIntent);
            
            actionBar.showHomeAction();
        } else {
            // This activity does not have a home button
            Toast.makeText(context, "No home icon for this activity.", Toast.LENGTH_SHORT).show();
        }
        
        actionBar.hideTitle();

        actionBar.refreshActions();

        // Setup navigation mode
        String packageName = context.getPackageName();
	
        // A negative position, such as -1 from getActivityIndex for an unlisted class, fails this
        // junit assertion with an error.
        Assert.assertTrue(selectedActivityPosition >= 0);

        // Set navigation mode
        actionBar.setNavigationMode(1);

        // Set item
        actionBar.setSelectedNavigationItem(selectedActivityPosition);

        // Create adapter for action bar drop down
        ArrayAdapter<CharSequence> list = ArrayAdapter.createFromResource(
                context, R.array.activity_titles,
                R.layout.actionbar_list_mode_title);

		list.setDropDownViewResource(R.layout.actionbar_list_dropdown_item);

		// The navigation listener receives the selected position and the package name.
		actionBar.setListNavigation(list, new ActivityNavigationListener(context, selectedActivityPosition, packageName, actionBar));

    }
}
