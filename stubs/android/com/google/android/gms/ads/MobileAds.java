// Stand-in for the banner ad SDK: no ad network is reached.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** Starts the SDK; the stand-in has nothing to start. */
    public static void initialize(Context context, String appId) {
    }
}
