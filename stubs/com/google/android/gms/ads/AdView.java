/*
 * Stand-in for the Google Mobile Ads SDK's banner view: there is no ad network here, so a loaded
 * banner is a plain placeholder, a solid bar with the word "Ad".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private AdSize adSize;
    private String adUnitId;
    private AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Fills at once with no network and no listener call. The SDK loads asynchronously.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
        placeholder(this, "Ad", Color.rgb(0x1b, 0x5e, 0x20));
        setHeight(Math.round(adSize.heightDp * getResources().getDisplayMetrics().density));
    }

    static void placeholder(TextView view, String text, int background) {
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(background);
    }
}
