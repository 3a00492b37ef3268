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
public class g implements a_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placement;
    private i listener;
    private boolean loaded;

    public g(Context context, String placement) {
        this.placement = placement;
    }

    /** Sets the listener. */
    public void a(i listener) {
        this.listener = listener;
    }

    /** Loads the ad. */
    public void a() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placement)) {
                    if (listener != null) listener.a(g.this, new b_2("No placement"));
                    return;
                }
                loaded = true;
                if (listener != null) listener.c(g.this);
            }
        });
    }

    /** Destroys the ad: no further callbacks. */
    public void b() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    /** Whether an ad is loaded and not shown yet. */
    public boolean c() {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void d() {
        if (!loaded) return;
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.a(g.this);
                listener.e(g.this);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.b(g.this);
                    }
                });
            }
        });
    }
}
