/*
 * Stand-in for the Google Mobile Ads SDK's AdSize: the one size the app asks for, a banner as wide
 * as the screen and 50dp high.
 */
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Always 50dp here. The SDK's smart banner height varies with screen size.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
