// Stand-in for the ads SDK's AdListener, which is not served here: the three callbacks that
// Add_class overrides, as plain methods.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
