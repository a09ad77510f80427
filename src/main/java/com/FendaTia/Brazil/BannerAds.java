/*
 * Adds a banner ad to a given layout: it builds an AdMob AdView with the server-supplied banner
 * id, requests non-personalized ads when the consent result says so, starts loading it and
 * attaches it.
 */
package com.FendaTia.Brazil;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ixidev.gdpr.GDPRChecker;

public class BannerAds {
    public static void ShowBannerAds(Context context, LinearLayout mAdViewLayout) {

        // The consent result must already be set by the GDPRChecker run in MainActivity.
        GDPRChecker.Request request = GDPRChecker.getRequest();

        AdView adView = new AdView(context);
        // SMART_BANNER sizes the ad to the screen width.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(Constant.adMobBannerId);
        AdRequest.Builder builder = new AdRequest.Builder();
        if (request == GDPRChecker.Request.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            // npa=1 tells the AdMob adapter to serve non-personalized ads.
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        adView.loadAd(builder.build());

        mAdViewLayout.addView(adView);
    }
}
