// Stand-in for the ad network SDK's start-up: no ad network is reached.
package com.facebook.ads;

import android.content.Context;

/** Starts the ad SDK; the stand-in has nothing to start. */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }

    /** The stand-in runs no ad process of its own. */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
