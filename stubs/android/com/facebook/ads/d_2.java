// Stand-in for the ad network SDK's settings: no ad network is reached.
package com.facebook.ads;

/** Ad settings. */
public class d_2 {
    /** Adds a test device; the stand-in serves no real ads to any device, so there is nothing to keep. */
    public static void a(String deviceHash) {
    }
}
