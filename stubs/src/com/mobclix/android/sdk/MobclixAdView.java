// Stand-in for the Mobclix ads SDK (not served by any registry), written from the app's calls.
package com.mobclix.android.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MobclixAdView extends TextView {
    private MobclixAdViewListener listener;

    public MobclixAdView(Context context) {
        this(context, null);
    }

    public MobclixAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFDDDDDD);
        setTextColor(0xFF333333);
        setPadding(16, 16, 16, 16);
    }

    public void setAdListener(MobclixAdViewListener listener) {
        this.listener = listener;
        // Reports success at once; the real SDK calls back only after fetching an ad.
        if (listener != null) {
            listener.onSuccessfulLoad(this);
        }
    }
}
