// Stand-in for the Google AdMob ads library (not served by any registry), written from the app's calls.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private AdListener listener;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFDDDDDD);
        setTextColor(0xFF333333);
        setPadding(16, 16, 16, 16);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Succeeds at once with no fetch, whereas the library loads asynchronously and can fail.
        if (listener != null) {
            listener.onReceiveAd(this);
        }
    }
}
