/*
 * Robolectric tests of MainActivity, driven end to end through a local stub settings server. The
 * static block starts one server and publishes its URL before any test runs. Each test writes the
 * settings it wants to target/test-settings.json, which the server rereads on every request, and
 * then opens a fresh activity through Launch.open. Touches are single ACTION_DOWN events on the
 * WebView, and delayed work runs by advancing the main looper's clock. MainActivity keeps static
 * fields that outlive an activity, so start clears the interstitial before each launch.
 */
package com.FendaTia.Brazil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import server.SettingsServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The file the stub server reads at each request, so a test can change the settings between
     * launches without restarting the server.
     */
    private static final Path SETTINGS = Path.of("target", "test-settings.json");
    private static final String COMPANION = "com.example.companion";

    static {
        // Constant.API_URL is fixed when Constant loads, so one stub server serves every test.
        try {
            // Port 0 lets the system pick a free port, which is read back from the bound address.
            int port = SettingsServer.start(0, SETTINGS).getAddress().getPort();
            // The base ends in /app/ because the stub server answers only /app/api.php.
            System.setProperty("server.url", "http://127.0.0.1:" + port + "/app/");
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** The shipped settings file, to be changed by a test. */
    private static JSONObject settings() throws Exception {
        return new JSONObject(Files.readString(Path.of("stubs", "settings.json")));
    }

    /** Serves the given settings (none: the file is removed) and starts the app. */
    private static MainActivity start(Object settings) throws Exception {
        // Deleting first means a null argument leaves no file, so the server's read fails and it
        // answers 500.
        Files.deleteIfExists(SETTINGS);
        if (settings != null) {
            Files.writeString(SETTINGS, settings.toString());
        }
        // mInterstitial is static and would otherwise keep the ad loaded by an earlier test or
        // launch.
        MainActivity.mInterstitial = null;
        // Launch.open returns once a page URL is loaded, or after about three seconds when none
        // is.
        return Launch.open();
    }

    private static WebView webView(MainActivity activity) {
        return activity.findViewById(R.id.activity_main_webview);
    }

    private static void press(MainActivity activity, int times) {
        for (int i = 0; i < times; i++) {
            // Each call sends one ACTION_DOWN at (0, 0) with down and event times of 0, so one
            // press counts as one touch.
            webView(activity).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        }
    }

    private static void runClickChecks() {
        // Moves the main looper's clock on by 500 ms, running any tasks posted with a delay up to
        // then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void startUpLoadsSettingsPageAndAds() throws Exception {
        MainActivity activity = start(settings());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(COMPANION, Constant.package_name);
        assertTrue(shadowOf(webView(activity)).getLastLoadedUrl().startsWith("https://www.google.com/search"));
        assertTrue(MainActivity.mAdViewLayout.getChildAt(0) instanceof AdView);
        assertTrue(MainActivity.mInterstitial.isLoaded());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + COMPANION), store.getData());
    }

    @Test
    public void badSettingsShowNoPageAndCountNoTouches() throws Exception {
        JSONObject missingKey = settings();
        missingKey.remove("key");
        // Two bad replies: settings without "key", and an empty file, which the server wraps as
        // {"LIVETV":[]}, an empty array.
        for (Object bad : new Object[]{missingKey, ""}) {
            MainActivity activity = start(bad);
            press(activity, 1);
            assertNull(shadowOf(webView(activity)).getLastLoadedUrl());
            // The touch from press must not be counted when no page was set up.
            assertEquals(0, activity.count);
        }
    }

    @Test
    public void serverFailureShowsNoPageAndNoAds() throws Exception {
        // No settings file, so the app gets a 500 from the server.
        MainActivity activity = start(null);

        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(activity.getString(R.string.settings_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(webView(activity)).getLastLoadedUrl());
        assertEquals(0, MainActivity.mAdViewLayout.getChildCount());
        assertNull(MainActivity.mInterstitial);
    }

    @Test
    public void adsSwitchedOffShowNoAds() throws Exception {
        MainActivity activity = start(settings().put("admob", "no"));
        press(activity, 3);
        runClickChecks();

        assertEquals(0, MainActivity.mAdViewLayout.getChildCount());
        assertNull(MainActivity.mInterstitial);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void nonPersonalizedConsentAsksForNonPersonalizedAds() throws Exception {
        start(settings());
        // The stub AdView keeps its AdRequest in a private field with no getter, so it is read by
        // reflection.
        AdRequest banner = ReflectionHelpers.getField(MainActivity.mAdViewLayout.getChildAt(0), "request");

        assertEquals("1", banner.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        assertEquals("1", MainActivity.builder.build().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void storePageOnlyForMissingPackageWithWebFallback() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = COMPANION;
        // With the companion installed, start-up must open no store page.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        MainActivity activity = start(settings());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(shadowOf(webView(activity)).getLastLoadedUrl() != null);

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=other.app"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity = start(settings().put("packagename3", "other.app"));
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void pageFinishedHidesSpinner() throws Exception {
        MainActivity activity = start(settings());
        WebView webView = webView(activity);
        // Calls the client's onPageFinished by hand with the loaded URL.
        webView.getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());

        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void thirdTouchShowsInterstitialUnlessLinkFollowed() throws Exception {
        MainActivity activity = start(settings());
        press(activity, 2);
        runClickChecks();
        assertNull(ShadowDialog.getLatestDialog());

        press(activity, 1);
        // Following a link after the third touch must stop the interstitial from showing.
        webView(activity).getWebViewClient().shouldOverrideUrlLoading(webView(activity), "https://www.example.com/");
        runClickChecks();
        assertNull(ShadowDialog.getLatestDialog());

        // Resets the touch count left over from the earlier steps, so the next three presses start
        // from zero.
        activity.count = 0;
        press(activity, 3);
        runClickChecks();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Showing the interstitial also sets the touch count back to 0.
        assertEquals(0, activity.count);

        ShadowDialog.getLatestDialog().dismiss();
        // The interstitial reloads when the dialog closes, so another run of touches shows it
        // again.
        press(activity, 4);
        runClickChecks();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void closingInterstitialResetsCountAndLoadsNext() throws Exception {
        MainActivity activity = start(settings());
        press(activity, 3);
        runClickChecks();
        // The stub's show() clears its loaded flag.
        assertFalse(MainActivity.mInterstitial.isLoaded());
        // A nonzero value, so the check below shows that closing the ad resets AD_COUNT rather
        // than leaving it as it was.
        Constant.AD_COUNT = 4;

        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, Constant.AD_COUNT);
        assertTrue(MainActivity.mInterstitial.isLoaded());
    }

    @Test
    public void backGoesBackInPageThenLeaves() throws Exception {
        MainActivity activity = start(settings());
        // Two history entries let the WebView go back once.
        shadowOf(webView(activity)).pushEntryToHistory(shadowOf(webView(activity)).getLastLoadedUrl());
        shadowOf(webView(activity)).pushEntryToHistory("https://www.example.com/next");

        activity.onBackPressed();
        // The first Back steps back in the page and keeps the activity open. The second has no
        // history left, so the activity finishes.
        assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
