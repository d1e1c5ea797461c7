/*
 * Tests the uninstaller list screen against four packages installed before it starts: two
 * launchable user apps, a user app with no launcher activity and a launchable system app.
 * AsyncTask work runs inline, so the screen's app scan completes within setup, and rows are read
 * through Apps after idling. The tests cover order and row texts, tap-to-uninstall and the rescan
 * on resume, long-press selection and its bar, back handling, search, the info icon, the
 * first-start help page and the banner fallback.
 */
package com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.fastuninstaller;

import static com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.Apps.column;
import static com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.Apps.idle;
import static com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.Apps.install;
import static com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.Apps.row;
import static com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.Apps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.webkit.WebView;

import com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.Apps;
import com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.R;
import com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.ui.HomeAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * A 1000dp-high screen lets every row be laid out, so row() finds a view holder at each position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class FU_RecyclerviewMainActivityTest {
    private ActivityController<FU_RecyclerviewMainActivity> controller;
    private FU_RecyclerviewMainActivity activity;
    private RecyclerView list;
    /**
     * The activity started during the first launch, taken from the queue before any test reads it.
     */
    private Intent firstStarted;

    @Before
    public void start() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        install("com.example.banana", "banana", 2048, false, true);
        install("com.example.apple", "Apple", 1536, false, true);
        install("com.example.cherry", "Cherry", 100, false, false);
        install("com.example.aardvark", "Aardvark", 10, true, true);
        // Packages are installed first so the initial scan includes them.
        controller = Robolectric.buildActivity(FU_RecyclerviewMainActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.recyclerview);
        idle();
        firstStarted = shadowOf(activity).getNextStartedActivity();
    }

    private List<String> labels() {
        return column(list, R.id.textview_appname);
    }

    private MenuBuilder menu() {
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    private String uninstallRequest() {
        // Uninstall prompts are expected as starts for a result with code 1; the package name is
        // the scheme-specific part, so package:com.example.banana gives com.example.banana.
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, request.intent.getAction());
        assertEquals(1, request.requestCode);
        return request.intent.getData().getSchemeSpecificPart();
    }

    @Test
    public void listsUserAppsButThisOneSortedByLabelIgnoringCase() {
        // Aardvark, flagged system, is left out while Cherry, with no launcher activity, stays;
        // ignoring case puts banana between Apple and Cherry, where a plain comparison would put
        // it last.
        assertEquals(Arrays.asList("Apple", "banana", "Cherry"), labels());
        View apple = row(list, 0);
        // The expected date uses the same pattern in the default time zone, so the check holds in
        // any zone.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date(Apps.INSTALLED)),
                text(apple, R.id.textview_date));
        // 1536 bytes is 1.5 × 1024, shown with one decimal; 100 bytes, under 1024, is shown in
        // bytes.
        assertEquals("1.5 KB", text(apple, R.id.textview_size));
        assertEquals("100 B", text(row(list, 2), R.id.textview_size));
        assertEquals("com.example.apple", text(apple, R.id.textview_packagename));
    }

    @Test
    public void tapAsksToUninstallThatAppAndResumeDropsItOnceGone() {
        row(list, 1).performClick();
        assertEquals("com.example.banana", uninstallRequest());
        // Nothing acts on the request here, so the test deletes the package itself; pausing and
        // resuming makes the screen scan again.
        shadowOf(activity.getPackageManager()).deletePackage("com.example.banana");
        controller.pause().resume();
        assertEquals(Arrays.asList("Apple", "Cherry"), labels());
    }

    @Test
    public void removeDropsThatPackagesRowAndKeepsTheOthersChecks() {
        row(list, 2).performLongClick();
        // Cherry, checked by the long press at index 2, moves to index 1 when banana goes and
        // keeps its check.
        activity.apkAdapter.remove("com.example.banana");
        assertEquals(Arrays.asList("Apple", "Cherry"), labels());
        assertTrue(ApkAdapter.applist.get(1).isAppChecked);
    }

    @Test
    public void longPressSelectsTapsToggleAndUninstallAsksForEach() {
        View bar = activity.findViewById(R.id.linearlayout_uninstall);
        row(list, 0).performLongClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("1", text(activity.getWindow().getDecorView(), R.id.selectedapks));
        // Apple starts checked; banana is checked then unchecked and Cherry checked, leaving two.
        row(list, 1).performClick();
        row(list, 2).performClick();
        row(list, 1).performClick();
        assertEquals("2", text(activity.getWindow().getDecorView(), R.id.selectedapks));
        activity.findViewById(R.id.selecteduninstall).performClick();
        // Robolectric hands the started activities back newest first.
        assertEquals("com.example.cherry", uninstallRequest());
        assertEquals("com.example.apple", uninstallRequest());
        // The help page from the first start was also started for a result, so it is the oldest
        // entry left after the two prompts.
        assertEquals(HelpPageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void backHidesTheSelectionBarOrElseOpensHome() {
        row(list, 0).performLongClick();
        // With the selection bar showing, back only hides it; the next back opens home and
        // finishes this screen.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.linearlayout_uninstall).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertEquals(HomeAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchKeepsLabelsContainingTheTextIgnoringCase() {
        SearchView search = (SearchView) MenuItemCompat.getActionView(menu().findItem(R.id.inputSearch));
        // Only labels containing a, in either case, remain; Cherry has none.
        search.setQuery("A", false);
        assertEquals(Arrays.asList("Apple", "banana"), labels());
    }

    @Test
    public void infoIconOpensTheAppDetailsScreen() {
        row(list, 2).findViewById(R.id.imageView_info).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.cherry", details.getDataString());
    }

    @Test
    public void helpOpensOnFirstStartOnlyAndFromTheMenuAndSkipReturns() throws Exception {
        assertEquals(HelpPageActivity.class.getName(), firstStarted.getComponent().getClassName());
        Robolectric.buildActivity(FU_RecyclerviewMainActivity.class).setup();
        idle();
        // A second launch starts no help page, so the first-start state outlives one activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onOptionsItemSelected(menu().findItem(R.id.help));
        Intent help = shadowOf(activity).getNextStartedActivity();
        HelpPageActivity page = Robolectric.buildActivity(HelpPageActivity.class, help).setup().get();
        // The help screen loads its page from the app's assets.
        assertEquals("file:///android_asset/help.htm",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // The asset must open and its first byte must be non-zero.
        assertTrue(page.getAssets().open("help.htm").read() > 0);
        page.findViewById(R.id.skip).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void facebookBannerErrorShowsTheAdMobBanner() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.am_banner_e_fu_recycler).getVisibility());
        HelpPageActivity page = Robolectric.buildActivity(HelpPageActivity.class).setup().get();
        // The first banner's error callback is posted to the main looper, so the help page's
        // fallback banner shows only after idling; the list screen's was already run by the idle
        // in setup.
        idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.am_banner_e_fu_help).getVisibility());
    }
}
