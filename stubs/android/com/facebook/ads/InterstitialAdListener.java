// Stand-in for the ad network SDK's interstitial listener: no ad network is reached.
package com.facebook.ads;

/** Callbacks of an interstitial ad. */
public interface InterstitialAdListener {
    /** The ad was shown. */
    void onInterstitialDisplayed(Ad ad);

    /** The ad was dismissed. */
    void onInterstitialDismissed(Ad ad);

    /** The ad loaded. */
    void onAdLoaded(Ad ad);

    /** The ad failed to load. */
    void onError(Ad ad, AdError error);

    /** The ad was clicked. */
    void onAdClicked(Ad ad);

    /** The ad made an impression. */
    void onLoggingImpression(Ad ad);
}
