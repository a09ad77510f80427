/*
 * Shows a WebView page after fetching ad and app settings from the server, and shows an
 * interstitial ad after repeated taps on the page. onCreate only sets up views and starts the
 * settings request. The success callback copies the first settings object into Constant, runs the
 * consent check, creates the banner and interstitial when admob is "yes", then installs the touch
 * listener and loads the page. Taps schedule delayed messages on a Handler that shares the tap
 * count with handleMessage, and following a link sends a message that cancels the pending checks.
 * PopUpAds reuses the static interstitial and request builder.
 */
package com.FendaTia.Brazil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixidev.gdpr.GDPRChecker;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements View.OnTouchListener, Handler.Callback{

    /**
     * Message codes for the Handler: a delayed tap check and a notice that a link was followed.
     */
    private static final int CLICK_ON_WEBVIEW = 1;
    private static final int CLICK_ON_URL = 2;

    /**
     * Set in onCreate and used after the settings arrive to check Constant.package_name.
     */
    public PackageManager pm;
    public boolean isInstalled;
    public int tt = 0;
    public int kk = 0;
    ProgressBar mProgressBar;
    public static LinearLayout mAdViewLayout;
    /**
     * Stays null unless the server's admob value is "yes"; PopUpAds returns early when it is null.
     */
    public static InterstitialAd mInterstitial;
    /**
     * Kept for PopUpAds, which builds its next interstitial request from it after each close.
     */
    public static AdRequest.Builder builder;
    private WebView mWebView;


    /**
     * Created with this activity as its callback, so delayed tap checks arrive in handleMessage on
     * this thread.
     */
    private final Handler handler = new Handler(this);
    /**
     * Taps since the last interstitial: onTouch increments it and handleMessage resets it to 0
     * after showing an ad.
     */
    public  int count =0;
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mProgressBar = findViewById(R.id.progressBar);
        pm = getPackageManager();

        mWebView = findViewById(R.id.activity_main_webview);

        mAdViewLayout = findViewById(R.id.adView);


        // A default client stays until the settings response replaces it with one that also hides
        // the spinner.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Ads, touch handling and the page load all wait on this asynchronous request.
        getAppConsent();
    }



    @Override
    public void onBackPressed() {
        // Steps back through the WebView history first and leaves the activity only when there is
        // none.
        if (mWebView.canGoBack())
            mWebView.goBack();
        else
            super.onBackPressed();
    }


    private void getAppConsent() {
        AsyncHttpClient client = new AsyncHttpClient(false, 80,443);


        client.get(Constant.API_URL, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

                // The spinner stays visible until a page finishes loading, the response fails to
                // parse or the request fails.
                mProgressBar.setVisibility(View.VISIBLE);
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(response));
                    // A missing key, a non-array value or an empty array throws JSONException. The
                    // catch then skips all setup, so no ads load and no page is shown; it hides the
                    // spinner and tells the user that the settings could not be loaded.
                    JSONArray jsonArray = jsonObject.getJSONArray(Constant.ARRAY_NAME);

                    JSONObject c = jsonArray.getJSONObject(0);

                    // Each getter throws JSONException if its key is missing or has the wrong
                    // type, so any absent field also aborts the rest of setup.
                    Constant.isBanner = c.getBoolean("banner_ad");
                    Constant.isInterstitial = c.getBoolean("interstital_ad");
                    Constant.adMobBannerId = c.getString("banner_ad_id");
                    Constant.adMobInterstitialId = c.getString("interstital_ad_id");
                    Constant.adMobPublisherId = c.getString("publisher_id");
                    Constant.AD_COUNT_SHOW = c.getInt("interstital_ad_click");
                    Constant.admob = c.getString("admob");
                    Constant.MAX_ACTIVITY_TRANSITION_TIME_MS = c.getInt("MAX_ACTIVITY_TRANSITION_TIME_MS");
                    Constant.site = c.getString("site");
                    Constant.facepage = c.getString("facepage");
                    Constant.facegroup = c.getString("facegroup");
                    Constant.insta = c.getString("insta");
                    Constant.facebanner= c.getString("facebanner") ;
                    Constant.facebinter= c.getString("facebinter");

                    Constant.key = c.getString("key");
                    Constant.package_name = c.getString("package_name");
                    Constant.version_code = c.getString("version_code");
                    // This overwrites the value read from package_name just above, so the install
                    // check and the store link use packagename3.
                    Constant.package_name = c.getString("packagename3");
                    Constant.AcceptEncoding = c.getString("AcceptEncoding");


                    // Started before the ad requests below, which read GDPRChecker.getRequest() to
                    // choose non-personalized ads.
                    new GDPRChecker()
                            .withContext(MainActivity.this)
                            .withPrivacyUrl("https://app-server.example/privacy.html")
                            .withPublisherIds(Constant.adMobPublisherId)
                            .withTestMode()
                            .check();


                    // Any other value leaves mInterstitial and builder null, so PopUpAds does
                    // nothing.
                    if (Constant.admob.equals("yes")) {
                        //LoadBannerAds
                        BannerAds.ShowBannerAds(MainActivity.this, mAdViewLayout);
                        GDPRChecker.Request request = GDPRChecker.getRequest();

                        //LoadInterstitialAds
                        mInterstitial = new InterstitialAd(MainActivity.this);
                        mInterstitial.setAdUnitId(Constant.adMobInterstitialId);

                        builder = new AdRequest.Builder();
                        // npa=1 asks the AdMob adapter for non-personalized ads when consent is
                        // NON_PERSONALIZED.
                        if (request == GDPRChecker.Request.NON_PERSONALIZED) {
                            Bundle extras = new Bundle();
                            extras.putString("npa", "1");
                            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                        }

                        mInterstitial.loadAd(builder.build());

                        // loadAd is asynchronous, so isLoaded usually still reports false right
                        // after it, and a second request is then sent from a fresh builder.
                        if (!mInterstitial.isLoaded()) {
                            //Re-Request Ad
                            AdRequest.Builder builder = new AdRequest.Builder();
                            if (request == GDPRChecker.Request.NON_PERSONALIZED) {
                                Bundle extras = new Bundle();
                                extras.putString("npa", "1");
                                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                            }

                            mInterstitial.loadAd(builder.build());
                        }

                    }

                    // An unknown package name gives false.
                    isInstalled = isPackageInstalled(Constant.package_name, pm);


                    // The new client keeps MyWebViewClient's link notice and adds hiding the
                    // spinner when a page finishes.
                    mWebView.setWebViewClient(new MyWebViewClient() {@Override public void onPageFinished(WebView view, String url) {mProgressBar.setVisibility(View.GONE);}});

                    // Taps are counted only after a successful parse, because the listener is
                    // attached here.
                    mWebView.setOnTouchListener(MainActivity.this);

                    // Both branches load the same page; when the package is missing, its store
                    // page is opened first.
                    if(isInstalled){
                        mWebView.loadUrl("https://www.google.com/search?q=%D9%85%D9%88%D8%B9%D8%AF+%D9%85%D8%A8%D8%A7%D8%B1%D8%A7%D9%8A%D8%A7%D8%AA+%D9%83%D9%88%D8%A8%D8%A7+%D8%A3%D9%85%D8%B1%D9%8A%D9%83%D8%A7&oq=%D9%85%D9%88%D8%B9%D8%AF+%D9%85%D8%A8%D8%A7%D8%B1%D8%A7%D9%8A%D8%A7%D8%AA+%D9%83%D9%88%D8%A8%D8%A7+%D8%A3%D9%85%D8%B1%D9%8A%D9%83%D8%A7&aqs=chrome..69i57.132j0j7&sourceid=chrome&ie=UTF-8#sie=lg;/m/0jt157k;2;/m/01l5y1;mt;fp;1;;");
                    }else if(!isInstalled){
                        rateApp(Constant.package_name);
                        mWebView.loadUrl("https://www.google.com/search?q=%D9%85%D9%88%D8%B9%D8%AF+%D9%85%D8%A8%D8%A7%D8%B1%D8%A7%D9%8A%D8%A7%D8%AA+%D9%83%D9%88%D8%A8%D8%A7+%D8%A3%D9%85%D8%B1%D9%8A%D9%83%D8%A7&oq=%D9%85%D9%88%D8%B9%D8%AF+%D9%85%D8%A8%D8%A7%D8%B1%D8%A7%D9%8A%D8%A7%D8%AA+%D9%83%D9%88%D8%A8%D8%A7+%D8%A3%D9%85%D8%B1%D9%8A%D9%83%D8%A7&aqs=chrome..69i57.132j0j7&sourceid=chrome&ie=UTF-8#sie=lg;/m/0jt157k;2;/m/01l5y1;mt;fp;1;;");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mProgressBar.setVisibility(View.GONE);
                    Toast.makeText(MainActivity.this, R.string.settings_failed, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(MainActivity.this, R.string.settings_failed, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * getPackageInfo is called only for its exception: NameNotFoundException means the package is
     * not installed.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {

        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }

    /**
     * Tries the market: scheme first; if no activity handles it, opens the web store page instead.
     */
    private void rateApp(String appPackageName) {
        try
        {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }



    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.activity_main_webview) {
            if (event.getAction()==MotionEvent.ACTION_DOWN) {
                // Every press schedules its own check 500 ms later. The ad is shown when one of
                // those checks sees count at 3 or more.
                handler.sendEmptyMessageDelayed(CLICK_ON_WEBVIEW, 500L);
                count++;
            }
        }

        // Returning false leaves the event to the WebView, so scrolling and link taps still work.
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // CLICK_ON_URL, sent by MyWebViewClient when a link is followed, cancels any pending click checks.
        if (msg.what == CLICK_ON_URL) {
            handler.removeMessages(CLICK_ON_WEBVIEW);
            return true;
        }
        if (msg.what == CLICK_ON_WEBVIEW) {
            // For example, three quick presses schedule three checks. The first check runs 500 ms
            // after press one and sees count 3 if all three presses came within that time. It
            // shows the ad and resets count, so the other two checks see 0.
            if (count>=3) {
                PopUpAds.ShowInterstitialAds(this);
                count =0;
            }
            return true;
        }
        return false;
    }

    /**
     * A link followed is not a click on the page: it drops the pending click checks and lets the
     * WebView load the link itself.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            handler.sendEmptyMessage(CLICK_ON_URL);
            return false;
        }
    }



}
