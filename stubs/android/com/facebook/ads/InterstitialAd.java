// Stand-in for the ad network SDK's interstitial ad: no ad network is reached and nothing is drawn.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * An interstitial ad. Loading succeeds for any placement but an empty one; showing reports the ad
 * shown and then dismissed at once. Every callback comes later on the main looper, never inside
 * the call.
 */
public class InterstitialAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placement;
    private InterstitialAdListener listener;
    private boolean loaded;

    /**
     * The context is ignored.
     */
    public InterstitialAd(Context context, String placement) {
        this.placement = placement;
    }

    /** Sets the listener. */
    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad. */
    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placement)) {
                    if (listener != null) listener.onError(InterstitialAd.this, new AdError("No placement"));
                    return;
                }
                loaded = true;
                if (listener != null) listener.onAdLoaded(InterstitialAd.this);
            }
        });
    }

    /** Destroys the ad: no further callbacks. */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    /** Whether an ad is loaded and not shown yet. */
    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onInterstitialDisplayed(InterstitialAd.this);
                listener.onLoggingImpression(InterstitialAd.this);
                // Dismissal follows by itself on the next message, while the SDK dismisses only
                // when the user closes the ad.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onInterstitialDismissed(InterstitialAd.this);
                    }
                });
            }
        });
    }
}
