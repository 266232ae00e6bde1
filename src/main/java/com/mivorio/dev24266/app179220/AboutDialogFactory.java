/*
 * Builds, without showing, the app's About dialog: it reads the installed version, inflates the
 * about_dialog layout under the AboutDialog theme, fills whichever optional views that layout has,
 * and wraps the result in an AlertDialog with an OK button. Every view lookup is null-checked, so
 * a layout lacking any of these views still yields a dialog.
 */
package com.mivorio.dev24266.app179220;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

final class AboutDialogFactory {

    static AlertDialog createAboutDialog(Context context)
            throws PackageManager.NameNotFoundException {
        final String packageName = context.getPackageName();
        final PackageManager packageManager = context.getPackageManager();
        // Only versionName is used from the result; if the package lookup fails,
        // NameNotFoundException leaves this method and the caller must handle it.
        final PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);

        String title = String.format("About %s", context.getString(R.string.app_name));
        
        // Pass null as the parent view because its going in the dialog layout
        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, R.style.AboutDialog);
        // Inflating through the themed wrapper applies the AboutDialog style to the views, and the
        // builder below uses the same wrapper so the dialog frame matches.
        View view = View.inflate(themedContext, R.layout.about_dialog, null);

        final TextView txtAppVersion = view.findViewById(R.id.app_version);
        if(txtAppVersion != null) {
            // The version resource is formatted with versionName and parsed as HTML, so markup in
            // the resource renders instead of showing as text.
            txtAppVersion.setText(Html.fromHtml(context.getString(R.string.about_dialog_app_version, packageInfo.versionName)));
        }

        final TextView txtAppDeveloper = view.findViewById(R.id.app_developer);
        if(txtAppDeveloper != null) {
            // LinkMovementMethod makes the anchor in the HTML text open its link on tap; without
            // it the link is drawn but not clickable.
            txtAppDeveloper.setMovementMethod(LinkMovementMethod.getInstance());
            txtAppDeveloper.setText(Html.fromHtml(context.getString(R.string.about_dialog_developed_by_as_link)));
            txtAppDeveloper.setVisibility(View.VISIBLE);
        }

        View.OnClickListener listener = new MivorioLinkListener(context);

        View aboutSeparator = view.findViewById(R.id.about_separator);
        if(aboutSeparator != null) {
            aboutSeparator.setVisibility(View.GONE);
        }
        
        // Mivorio button text
        TextView txtMivorioText = view.findViewById(R.id.about_mivorio);
        if(txtMivorioText != null) {
            txtMivorioText.setMovementMethod(LinkMovementMethod.getInstance());
            txtMivorioText.setText(Html.fromHtml(context.getString(R.string.about_dialog_mivorio_blurb)));
        }

        View mivorioLogoButton = view.findViewById(R.id.mivorio_logo);
    	if (mivorioLogoButton != null) {
    		mivorioLogoButton.setOnClickListener(listener);
    	}
        
	    View mivorioLogoBanner = view.findViewById(R.id.mivorio_banner);
	    if (mivorioLogoBanner != null) {
	    	mivorioLogoBanner.setOnClickListener(listener);
	    }
        
        return new AlertDialog.Builder(themedContext)
        .setTitle(title)
        .setView(view)
        .setPositiveButton(android.R.string.ok, null)
        .setIcon(R.drawable.ic_launcher_icon)
        .create();
    }
}
