/*
 * Handles the bar's screen list. The chosen position indexes the activity_classes string array,
 * and that entry is appended to the package name to name the class to start. selected is this
 * screen's own position, so choosing it starts nothing. After starting another screen, the list is
 * set back to this screen.
 */
package com.mivorio.dev24266.app179220;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.markupartist.android.widget.ActionBar;

/**
 * Choosing another screen in the bar's list starts it and puts the list back on this screen.
 */
final class ActivityNavigationListener implements AdapterView.OnItemSelectedListener {
	final Context context;
	final int selected;
	final String packageName;
	final ActionBar actionBar;

	ActivityNavigationListener(Context context, int selected, String packageName, ActionBar actionBar) {
		this.context = context;
		this.selected = selected;
		this.packageName = packageName;
		this.actionBar = actionBar;
	}

	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (position == selected) {
			return;
		}
		String[] activities = context.getResources().getStringArray(R.array.activity_classes);
		// For example, position 3 with entry About13439 starts packageName + ".About13439", as
		// NavigationAdsTest expects. A position past the array's end throws
		// ArrayIndexOutOfBoundsException.
		context.startActivity(new Intent().setClassName(context, packageName + "." + activities[position]));
		actionBar.setSelectedNavigationItem(selected);
	}

	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
