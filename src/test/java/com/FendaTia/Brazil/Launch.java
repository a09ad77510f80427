package com.FendaTia.Brazil;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, with Robolectric as its host: builds MainActivity against the settings server
 * that -Dserver.url names and prints what the screen then shows. Not a test: run it with -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /** Builds MainActivity and runs the main looper until the page loads, for a few seconds at most. */
    static MainActivity open() throws InterruptedException {
        // Each pass idles the main looper, then sleeps 20 ms of real time so work off the main
        // thread can post back. After 3000 ms the wait ends even if no URL was loaded, and the
        // page prints as null.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.activity_main_webview);
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end
                && shadowOf(webView).getLastLoadedUrl() == null; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void start() throws InterruptedException {
        MainActivity activity = open();
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Progress bar shows: " + (activity.findViewById(R.id.progressBar).getVisibility() == View.VISIBLE));
        WebView webView = activity.findViewById(R.id.activity_main_webview);
        System.out.println("Page: " + shadowOf(webView).getLastLoadedUrl());
        // The TextView cast holds for AdView here, which extends TextView. Any other kind of child
        // would throw ClassCastException.
        for (int i = 0; i < MainActivity.mAdViewLayout.getChildCount(); i++) {
            View ad = MainActivity.mAdViewLayout.getChildAt(i);
            System.out.println("Ad area: " + ad.getClass().getSimpleName() + " \"" + ((TextView) ad).getText() + "\"");
        }
        System.out.println("Interstitial loaded: " + (MainActivity.mInterstitial != null && MainActivity.mInterstitial.isLoaded()));
        // Drains every started intent in start order. The loop ends when the queue returns null.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("Started: " + started.getAction() + " " + started.getData());
        }
    }
}
