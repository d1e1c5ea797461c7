/*
 * Stand-in for StartApp's ad SDK, which can't be reached here: no splash and no ad is shown.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public static void disableSplash() {
    }

    public static void showAd(Context context) {
    }
}
