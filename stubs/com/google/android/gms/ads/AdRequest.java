/*
 * Stand-in for Google's AdMob SDK, which can't be reached here: an ad request.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
