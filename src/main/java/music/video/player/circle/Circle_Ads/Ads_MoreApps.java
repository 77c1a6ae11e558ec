/*
 * Plain data holder for one promoted app entry, holding its name, package name, icon string and
 * icon Uri. Three static lists group these entries by where they are shown: start, interstitial
 * and exit. The lists are shared across the process and start empty.
 */
package music.video.player.circle.Circle_Ads;

import android.net.Uri;

import java.util.ArrayList;

public class Ads_MoreApps {

    /**
     * Stays null until setIcon_uri is called.
     */
    Uri icon_uri;

   /**
    * The static setters replace these list references rather than filling them, so code holding an
    * old reference will not see a newly set list.
    */
   public  static ArrayList<Ads_MoreApps> arrAdDataStart =new ArrayList<Ads_MoreApps>();
    public  static ArrayList<Ads_MoreApps> arrAdDataInterstitial =new ArrayList<Ads_MoreApps>();
    public  static ArrayList<Ads_MoreApps> arrAdDataExit =new ArrayList<Ads_MoreApps>();

    /**
     * Text fields default to empty strings, so the getters return "" rather than null until set.
     */
    String app_name="",package_name="",app_icon="";

    public Uri getIcon_uri() {
        return icon_uri;
    }

    public void setIcon_uri(Uri icon_uri) {
        this.icon_uri = icon_uri;
    }

    public static ArrayList<Ads_MoreApps> getArrAdDataInterstitial() {
        return arrAdDataInterstitial;
    }

    public static void setArrAdDataInterstitial(ArrayList<Ads_MoreApps> arrAdDataInterstitial) {
        Ads_MoreApps.arrAdDataInterstitial = arrAdDataInterstitial;
    }

    public static ArrayList<Ads_MoreApps> getArrAdDataStart() {
        return arrAdDataStart;
    }

    public static void setArrAdDataStart(ArrayList<Ads_MoreApps> arrAdDataStart) {
        Ads_MoreApps.arrAdDataStart = arrAdDataStart;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public static ArrayList<Ads_MoreApps> getArrAdDataExit() {
        return arrAdDataExit;
    }

    public static void setArrAdDataExit(ArrayList<Ads_MoreApps> arrAdDataExit) {
        Ads_MoreApps.arrAdDataExit = arrAdDataExit;
    }
}
