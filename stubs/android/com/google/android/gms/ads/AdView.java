/*
 * Stand-in for the ad service's banner AdView (not served by any registry here). It can be
 * inflated from a layout; loadAd loads and shows no ad, so the view stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Checks nothing here, unlike the library's AdView, which requires the ad size and ad unit ID
     * to be set before loadAd.
     */
    public void loadAd(AdRequest request) {
    }
}
