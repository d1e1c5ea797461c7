/*
 * Checks that the privacy screen loads its policy page with the progress bar hidden, and that its
 * WebViewClient keeps in-page navigation in the same WebView, showing progress until the page
 * finishes.
 */
package com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActTest {

    @Test
    public void loadsThePolicyAndShowsProgressOnlyWhileNavigatingInPage() {
        PrivacyAct privacy = Robolectric.buildActivity(PrivacyAct.class).setup().get();
        WebView webView = privacy.findViewById(R.id.webView1);
        View progress = privacy.findViewById(R.id.progressBar_wp);
        assertEquals("https://appmaker.example/2019/03/privacy-policy.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, progress.getVisibility());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        String next = "https://appmaker.example/terms.html";
        // Returning true means the client handles the link itself: it shows the progress bar and
        // loads the URL into the same WebView.
        assertEquals(true, client.shouldOverrideUrlLoading(webView, next));
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(next, shadowOf(webView).getLastLoadedUrl());
        // onPageFinished is called directly here and must hide the bar again.
        client.onPageFinished(webView, next);
        assertEquals(View.GONE, progress.getVisibility());
    }
}
