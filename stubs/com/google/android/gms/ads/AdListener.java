/*
 * Stand-in for Google's AdMob SDK, which can't be reached here: an interstitial's callbacks.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
