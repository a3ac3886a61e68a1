/*
 * Stand-in for the ads library's AdRequest, which no registry here serves. It carries nothing:
 * the stand-in AdView requests no ads.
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
