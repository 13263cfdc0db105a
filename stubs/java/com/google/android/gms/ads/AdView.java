/*
 * Stand-in for the AdMob banner (the ads SDK is not served here): it inflates from the layouts
 * and shows a plain "Ad" label once a request is loaded. No ad is fetched.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setText("Ad");
    }
}
