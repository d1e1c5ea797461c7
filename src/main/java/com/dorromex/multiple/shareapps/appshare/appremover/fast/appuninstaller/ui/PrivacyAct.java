/*
 * Shows a fixed privacy-policy page in a WebView with JavaScript turned on. A nested WebViewClient
 * keeps every navigation inside the view and drives a progress bar.
 */
package com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.R;

public class PrivacyAct extends Activity {

    private WebView webView;
    ProgressBar progress;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_page);

        webView = (WebView) findViewById(R.id.webView1);
        progress = (ProgressBar) findViewById(R.id.progressBar_wp);
        // The client has to be set before loadUrl so that the first load and every later
        // navigation pass through myWebClient.
        webView.setWebViewClient(new myWebClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://appmaker.example/2019/03/privacy-policy.html");
    }

    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The bar is shown only for navigations that start from inside the page, not for the
            // first load in onCreate. Returning true tells the WebView the load is handled here,
            // so the URL never leaves for another app.
            progress.setVisibility(View.VISIBLE);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the bar after every finished page, including the first load, where it was
            // never shown.
            progress.setVisibility(View.GONE);
        }
    }

}
