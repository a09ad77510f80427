/*
 * Shows the interstitial that MainActivity created and, when the user closes it, requests the next
 * one. MainActivity's handleMessage calls it after three taps. Each call sets a new listener right
 * after show(), replacing the previous one, and that listener's close handler reloads the ad using
 * MainActivity's shared builder.
 */
package com.FendaTia.Brazil;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.ixidev.gdpr.GDPRChecker;

public class PopUpAds {
    public static void ShowInterstitialAds(Context context) {
        // No interstitial is created when ads are disabled by the server
        if (MainActivity.mInterstitial == null) {
            return;
        }
        // The listener is set after show(), but the close event comes later, so it still reaches
        // the listener set here.
        MainActivity.mInterstitial.show();
        MainActivity.mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdClosed() {
                // Resets only the counter in Constant; handleMessage resets MainActivity's tap
                // count separately.
                Constant.AD_COUNT = 0;

                GDPRChecker.Request request = GDPRChecker.getRequest();

                if(request == GDPRChecker.Request.NON_PERSONALIZED) {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    // Adds npa extras to the shared builder on every close, on top of any added in
                    // MainActivity, before it is built for the next request.
                    MainActivity.builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                }

                MainActivity.mInterstitial.loadAd(MainActivity.builder.build());

                // loadAd is asynchronous, so this check usually finds no ad yet and sends a second
                // request from a new builder.
                if (!MainActivity.mInterstitial.isLoaded()) {
                    //Re-Request Ad
                    AdRequest.Builder builder = new AdRequest.Builder();
                    if(request == GDPRChecker.Request.NON_PERSONALIZED) {
                        Bundle extras = new Bundle();
                        extras.putString("npa", "1");
                        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                    }


                    MainActivity.mInterstitial.loadAd(builder.build());

                }

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }
}
