// Stand-in for the ad network SDK's settings: no ad network is reached.
package com.facebook.ads;

/** Ad settings. */
public class AdSettings {
    /** Adds a test device; the stand-in serves no real ads to any device, so there is nothing to keep. */
    public static void addTestDevice(String deviceHash) {
    }
}
