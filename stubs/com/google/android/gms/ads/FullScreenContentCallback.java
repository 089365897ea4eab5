// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): what a full-screen ad reports to the app.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
