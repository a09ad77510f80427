/*
 * Stand-in for the Google Mobile Ads SDK's AdListener: the callbacks the app overrides, none of
 * which does anything unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
