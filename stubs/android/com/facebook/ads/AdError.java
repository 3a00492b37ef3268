// Stand-in for the ad network SDK's ad error: no ad network is reached.
package com.facebook.ads;

/** Why an ad failed to load. */
public class AdError {
    private final String message;

    /**
     * Keeps only a message; the SDK's AdError also carries an error code.
     */
    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
