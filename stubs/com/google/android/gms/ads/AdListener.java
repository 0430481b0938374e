/*
 * Stand-in for the ads SDK's listener of ad events, which is not fetched here. The screens
 * override the two events that the stand-in AdView can report.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
