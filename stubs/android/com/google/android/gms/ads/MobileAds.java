/*
 * Stand-in for the ad service's MobileAds (not served by any registry here). No ad service is
 * reached: initializing does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
