// A stand-in for the AdMob SDK: no ads are served here, so the empty banner takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing; AdMob's requests an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
