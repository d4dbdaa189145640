// Stand-in for the ad SDK: no ad is fetched or displayed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Requests nothing here; the SDK fetches an ad.
     */
    public void loadAd(AdRequest request) {
    }

    // There is no ad to display.
    public void show() {
    }
}
