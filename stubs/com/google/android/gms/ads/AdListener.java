package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' listener (see AdView): no ad ever loads. */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
