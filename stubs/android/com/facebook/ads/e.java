// Stand-in for the ad network SDK's start-up: no ad network is reached.
package com.facebook.ads;

import android.content.Context;

/** Starts the ad SDK; the stand-in has nothing to start. */
public class e {
    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
