/*
 * Checks that the manifest's launcher activity is HomeAct and that each of its three buttons
 * starts the matching screen.
 */
package com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.R;
import com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.fastuninstaller.FU_RecyclerviewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActTest {

    @Test
    public void launcherIsHomeAndItsButtonsOpenTheThreeScreens() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity, so this pins which screen
        // opens first.
        assertEquals(HomeAct.class.getName(), launch.getComponent().getClassName());

        // The launch intent is passed so home starts as it would from the launcher.
        HomeAct home = Robolectric.buildActivity(HomeAct.class, launch).setup().get();
        int[] buttons = {R.id.uninstaller, R.id.shareapps, R.id.privacy};
        Class<?>[] screens = {FU_RecyclerviewMainActivity.class, Share_AppsRecyclerviewActivity.class, PrivacyAct.class};
        // buttons and screens are parallel arrays; after each click the newest started intent must
        // name the screen at the same index.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
