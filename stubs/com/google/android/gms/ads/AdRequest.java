package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads, an ad service not rebuilt here: an ad request (see AdView). */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
