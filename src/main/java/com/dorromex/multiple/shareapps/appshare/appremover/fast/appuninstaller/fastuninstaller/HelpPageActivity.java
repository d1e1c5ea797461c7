/*
 * Shows a help page bundled as the asset help.htm in a WebView, with a Facebook banner that falls
 * back to an AdMob banner when it fails to load. The skip button closes the activity and returns
 * to whatever started it, and onDestroy releases the Facebook banner.
 */
package com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.fastuninstaller;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.R;

public class HelpPageActivity extends AppCompatActivity {
    public static final String bannerIDFB_HELP = "YOUR_FB_PLACEMENT_ID_HELP";
    AdView adViewFB_help;
    com.google.android.gms.ads.AdView mAdView_am_fu_help;
    AdRequest adRequest_am_fu_help;
    Button skip;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        WebView mWebView = (WebView)findViewById(R.id.webView);
        mWebView.setBackgroundColor(Color.parseColor("#628CC7"));

        // The software layer type is applied only from API level 11, where setLayerType exists.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB )
            mWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE,null);
        WebSettings settings = mWebView.getSettings();
        // JavaScript is enabled for the bundled page, which is loaded from the app's assets folder
        // rather than the network.
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(true);

        mWebView.loadUrl("file:///android_asset/help.htm");

        adViewFB_help = new AdView(this, bannerIDFB_HELP, AdSize.BANNER_HEIGHT_50);
        RelativeLayout adContainerFB_fu_help =  (RelativeLayout) findViewById(R.id.fb_banner_fu_help);
        adContainerFB_fu_help.addView(adViewFB_help);
        adViewFB_help.loadAd();
        mAdView_am_fu_help = (com.google.android.gms.ads.AdView)findViewById(R.id.am_banner_e_fu_help);
        // Falls back to the AdMob banner when the Facebook banner fails
        adViewFB_help.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                mAdView_am_fu_help.setVisibility(View.VISIBLE);
                adRequest_am_fu_help = new AdRequest.Builder()
                        .build();
                mAdView_am_fu_help.loadAd(adRequest_am_fu_help);

            }
            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        skip = (Button)findViewById(R.id.skip);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing returns to the previous activity, which on the first run is the app
                // list.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The null check covers an onCreate that stopped before the banner was created; the banner
        // is destroyed before the superclass teardown.
        if(adViewFB_help!=null)
            adViewFB_help.destroy();
        super.onDestroy();
    }
}
