// Stand-in for the action bar widget library (not served by any registry), written from the app's calls.
package com.markupartist.android.widget;

import android.content.Intent;
import android.view.View;

public class HomeAction implements View.OnClickListener {
    private Intent intent;

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        if (intent != null) {
            v.getContext().startActivity(intent);
        }
    }
}
