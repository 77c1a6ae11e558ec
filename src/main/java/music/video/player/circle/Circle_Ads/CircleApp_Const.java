/*
 * Mutable static settings for ads and links: per-network ad unit ids, a master switch for ads, the
 * screen on which an ad is visible, and URLs for more apps, the privacy policy and the ad service
 * host.
 */
package music.video.player.circle.Circle_Ads;

public class CircleApp_Const {

    public static String MORE_APP = "https://play.google.com/store/apps/developer?id=Sample Developer";

    public static String START_APP_ID ="";

    public static String FB_BANNER_PUB_ID="";
    public static String FB_INTRESTITIAL_AD_PUB_ID1="";
    public static String FB_INTRESTITIAL_AD_PUB_ID2="";
    public static String FB_NATIVE_PUB_ID1="";
    public static String FB_NATIVE_PUB_ID2="";

    public static String ADMOB_BANNER_PUB_ID="";
    public static String ADMOB_NATIVE_PUB_ID1="";
    public static String ADMOB_NATIVE_PUB_ID2="";
    public static String ADMOB_INTRESTITIAL_AD_PUB_ID1="";
    public static String ADMOB_INTRESTITIAL_AD_PUB_ID2="";

    /**
     * Ads start enabled; because the field is not final, any code can switch them off at runtime.
     */
    public static boolean is_Ads_Active  = true;
    public static String AD_SCREEN_VISIBLE= "";

    public static String PRIVACY_POLICY = "http://policy.example/privacy-policy.html";

    public static String HOST_URL = "http://ads.example/prank_adservice/";


    public static String REWARD_VIDEO ="";
    public static String PHOTO_ALBUM ="Janmashtami Photo Frame";

}
