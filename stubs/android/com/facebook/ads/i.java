// Stand-in for the ad network SDK's interstitial listener: no ad network is reached.
package com.facebook.ads;

/** Callbacks of an interstitial ad (g). */
public interface i {
    /** The ad was shown. */
    void a(a_2 ad);

    /** The ad was dismissed. */
    void b(a_2 ad);

    /** The ad loaded. */
    void c(a_2 ad);

    /** The ad failed to load. */
    void a(a_2 ad, b_2 error);

    /** The ad was clicked. */
    void d(a_2 ad);

    /** The ad made an impression. */
    void e(a_2 ad);
}
