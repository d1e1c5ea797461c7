/*
 * The launcher's home screen. Its three buttons open the uninstaller, the app sharer and the
 * privacy page.
 */
package com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.R;
import com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.fastuninstaller.FU_RecyclerviewMainActivity;

public class HomeAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before open() looks up the buttons, since findViewById searches
        // the content view.
        setContentView(R.layout.home_page);

        // Each call wires one button of home_page to the activity it starts; an id missing from
        // the layout would make findViewById return null and onCreate throw.
        open(R.id.uninstaller, FU_RecyclerviewMainActivity.class);
        open(R.id.shareapps, Share_AppsRecyclerviewActivity.class);
        open(R.id.privacy, PrivacyAct.class);
    }

    /**
     * screen is final so the anonymous listener can capture it; a click starts that activity by
     * explicit intent without finishing this one.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeAct.this, screen));
            }
        });
    }
}
