// Stand-in for Google Play services (the on-device host app and Google's servers): the ad banner, a plain view.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad server is reachable here, so the banner stays empty. */
    public void loadAd(AdRequest request) {
    }
}
