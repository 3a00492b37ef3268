// Stand-in for the ad network SDK's ad type: no ad network is reached.
package com.facebook.ads;

/** An ad, as handed to the listener's callbacks. */
public interface Ad {
}
