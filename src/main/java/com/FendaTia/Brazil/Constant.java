/*
 * Holds app-wide static settings: URLs built from SERVER_URL, JSON key names for server responses,
 * and mutable fields that MainActivity fills from the first object of the settings array. Until
 * that response is parsed, the mutable fields keep their initial values, which are null or 0
 * except where an initializer is shown. Code that reads them, such as BannerAds and the ad setup,
 * must run after the parse.
 */
package com.FendaTia.Brazil;

import java.io.Serializable;

public class Constant implements Serializable {
    private final static long serialVersionUID = 1L;

    /**
     * MainActivity sets this from the settings response, checks whether the package is installed
     * and, if it is not, opens its store page.
     */
    public static String package_name;

    /**
     * Base for every derived URL below. These are static initializers, so changing it at runtime
     * does not update them. The system property server.url points it at another server.
     */
    private static String SERVER_URL = System.getProperty("server.url", "https://app-server.example/app/");



    //setting values
    public static String packagename;
    /**
     * Set from the AcceptEncoding key of the settings response.
     */
    public static String AcceptEncoding = null;

    /**
     * AdMob ids from the server: the publisher id goes to the consent check, the banner id to
     * BannerAds and the interstitial id to MainActivity's interstitial.
     */
    public static String adMobPublisherId;
    public static String adMobBannerId;
    public static String adMobInterstitialId;

    public static String version_code;
    public static String key;
    public static String site;


    public static String insta;
    public static String facepage;
    public static String facegroup;
    public static String facebanner;
    public static String facebinter;

    public static final String APP_NAME = "app_name";
    public static final String APP_AUTHOR = "app_author";
    public static final String APP_EMAIL = "app_email";
    public static final String APP_CONTACT = "app_contact";
    public static final String APP_DESC = "app_description";
    public static final String APP_WEBSITE = "app_website";
    public static final String APP_VERSION = "app_version";
    public static final String APP_IMAGE = "app_logo";

    public static final String IMAGE_PATH = SERVER_URL + "images/";

    public static final String update = SERVER_URL + "update.php";

    public static final String HOME_URL = SERVER_URL + "allch.php";
    /**
     * MainActivity fetches this settings endpoint at startup.
     */
    public static final String API_URL = SERVER_URL + "api.php";

    /**
     * Ads are set up only when this equals "yes" exactly.
     */
    public static String admob;

    public static int AD_COUNT_SHOW;
    /**
     * PopUpAds resets this to 0 each time an interstitial is closed.
     */
    public static int AD_COUNT = 0;

    /**
     * The server sends an int, which is widened to long.
     */
    public static long MAX_ACTIVITY_TRANSITION_TIME_MS;

    public static String MAX_ACTIVITY_TIM = "walou";
    public static boolean isBanner = false;
    public static boolean isInterstitial = false;


    /**
     * Name of the settings array in the response; MainActivity reads only its first element.
     */
    public static final String ARRAY_NAME = "LIVETV";

    public static final String HOME_LATEST_ARRAY = "latest_channels";
    public static final String HOME_SLIDER_ARRAY = "slider_list";
    public static final String HOME_CATEGORY_ARRAY = "cat_list";

    public static final String CHANNEL_ID = "id";
    public static final String CHANNEL_TITLE = "channel_title";
    public static final String CHANNEL_IMAGE = "channel_thumbnail";
    public static final String CHANNEL_URL0 = "channel_url";
    public static final String CHANNEL_URL1 = "channel_url1";
    public static final String CHANNEL_URL2 = "channel_url2";
    public static final String CHANNEL_AVG_RATE = "rate_avg";
    public static final String CHANNEL_USER = "agent";
    public static final String MSG = "msg";

    public static final String CATEGORY_CID = "cid";
    public static final String CATEGORY_NAME = "category_name";
    public static final String CATEGORY_IMAGE = "category_image";
    public static final String cat_cat_id = "cat_id";



}
