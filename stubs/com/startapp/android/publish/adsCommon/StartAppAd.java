/*
 * Stand-in for the StartApp ad service, with only the member that MainVideos calls.
 * No ad server exists here, so no ad is shown.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    public static boolean showAd(Context context) {
        return false;
    }
}
