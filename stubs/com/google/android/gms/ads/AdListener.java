/*
 * Stand-in for the Google Mobile Ads listener, with only the members that MainVideos calls.
 * No ad server exists here, so no callback is ever made.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
