/*
 * Stand-in for the ads SDK's ad request, which is not fetched here. It carries nothing: the
 * stand-in AdView has no network to send it to.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
