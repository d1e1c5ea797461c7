/*
 * Tests the share screen with three installed packages. A Service has no launcher activity and is
 * never listed, so the list holds Notes, this app and zoom. AsyncTask work runs inline except in
 * the rescan case, where the task is held back so the progress bar can be seen. Other tests check
 * how taps, checkboxes and select-all change the title count, how search filters, and how the
 * share action offers the checked APKs through content URIs to copies in a shareapps folder that
 * is emptied when the screen is destroyed.
 */
package com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.ui;

import static com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.Apps.column;
import static com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.Apps.idle;
import static com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.Apps.install;
import static com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.Apps.row;
import static com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.Apps.shows;
import static com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.Apps.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.provider.Settings;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class Share_AppsRecyclerviewActivityTest {
    /**
     * The title shown when nothing is checked, and also this app's own label in the list.
     */
    private static final String APP = "Share Apps & Fast Uninstaller";
    private ActivityController<Share_AppsRecyclerviewActivity> controller;
    private Share_AppsRecyclerviewActivity activity;
    private RecyclerView list;
    private MenuBuilder menu;
    private PackageInfo notes, zoom;

    @Before
    public void start() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        zoom = install("com.example.zoom", "zoom", 3000, false, true);
        notes = install("com.example.notes", "Notes", 1024, false, true);
        install("com.example.service", "A Service", 10, false, false);
        controller = Robolectric.buildActivity(Share_AppsRecyclerviewActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.my_recycler_view);
        menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
    }

    private List<String> names() {
        return column(list, R.id.tv_appname);
    }

    private String title() {
        idle();
        // Idles first so any posted work has run before the title is read.
        return activity.getSupportActionBar().getTitle().toString();
    }

    @Test
    public void listsLaunchableAppsByNameAndRescansWhenOneIsAdded() throws Exception {
        // Ignoring case, N sorts before S and z; this app is listed because it too has a launcher
        // activity.
        assertEquals(Arrays.asList("Notes", APP, "zoom"), names());
        // tv_packagename shows the version name: install derives 2.1024 from 1024 bytes, and this
        // app's row shows 1.0.
        assertEquals("2.1024", text(row(list, 0), R.id.tv_packagename));
        // 1024 bytes is exactly 1.0 KB; below, 3000 bytes, about 2.93 KB, is shown with one
        // decimal as 2.9 KB.
        assertEquals("1.0 KB", text(row(list, 0), R.id.tv_apkSize));
        assertEquals("1.0", text(row(list, 1), R.id.tv_packagename));
        assertEquals("2.9 KB", text(row(list, 2), R.id.tv_apkSize));
        // The screen asks for external-storage write permission when it starts.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.am_banner_e_sa_recycler).getVisibility());
        row(list, 2).findViewById(R.id.img_appinfo).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.zoom", details.getDataString());

        List<Runnable> scan = new ArrayList<>();
        // From here AsyncTask work is queued in scan instead of running inline, so the screen can
        // be seen while the rescan is pending.
        ShadowPausedAsyncTask.overrideExecutor(scan::add);
        install("com.example.maps", "maps", 5, false, true);
        // Idling delivers the package-added broadcast, which starts the rescan and shows the
        // progress bar.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps")));
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar2).getVisibility());
        // Runs the held scan on the test thread; its result goes through the main looper and is
        // delivered by the idle inside names().
        scan.get(0).run();
        // maps comes first only because case is ignored; by plain character order m follows N and
        // S.
        assertEquals(Arrays.asList("maps", "Notes", APP, "zoom"), names());
        // Checked after names(), whose idle delivers the result that hides the bar.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar2).getVisibility());
    }

    @Test
    public void tapsOnRowsOrCheckboxesToggleAndTheTitleCountsThem() {
        row(list, 0).performClick();
        // The title reads checked/total while anything is checked and returns to the app name when
        // nothing is.
        assertEquals("1/3", title());
        row(list, 2).findViewById(R.id.cb_selected).performClick();
        assertEquals("2/3", title());
        assertTrue(((CheckBox) row(list, 2).findViewById(R.id.cb_selected)).isChecked());
        row(list, 0).performClick();
        assertEquals("1/3", title());
        row(list, 2).performClick();
        assertEquals(APP, title());
    }

    @Test
    public void selectAllTogglesEveryShownRowAndSearchFiltersByName() {
        MenuItem all = menu.findItem(R.id.selectall);
        activity.onOptionsItemSelected(all);
        assertEquals("3/3", title());
        // Select-all flips its own title and icon to the unselect state, and back again on the
        // second press.
        assertEquals(activity.getString(R.string.unselectall), all.getTitle());
        assertEquals(R.drawable.checkall_50_b, shadowOf(all.getIcon()).getCreatedFromResId());
        activity.onOptionsItemSelected(all);
        assertEquals(APP, title());
        assertEquals(activity.getString(R.string.selectall), all.getTitle());
        assertEquals(R.drawable.uncheckall_50_b, shadowOf(all.getIcon()).getCreatedFromResId());

        MenuItem search = menu.findItem(R.id.action_search);
        activity.onOptionsItemSelected(search);
        ((SearchView) MenuItemCompat.getActionView(search)).setQuery("NOT", false);
        // NOT matches Notes ignoring case; no other name contains it.
        assertEquals(Arrays.asList("Notes"), names());
    }

    @Test
    public void shareCopiesTheCheckedApksAndOffersThemUntilTheScreenCloses() throws Exception {
        // The chooser is kept as Android sends it, parcelled, before the activity empties its URI list.
        Parcel sent = Parcel.obtain();
        // Returning null lets each start go ahead; the monitor only records its intent.
        ShadowInstrumentation.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                intent.writeToParcel(sent, 0);
                return null;
            }
        });
        // Checks Notes at row 0 and zoom at row 2.
        row(list, 0).performClick();
        row(list, 2).performClick();
        activity.onOptionsItemSelected(menu.findItem(R.id.share));
        // Idling runs any posted share work before the files and the recorded chooser are read.
        idle();
        File folder = new File(Environment.getExternalStorageDirectory(), "shareapps");
        // The parcel must be rewound before the intent can be read back from it.
        sent.setDataPosition(0);
        Intent chooser = Intent.CREATOR.createFromParcel(sent);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        for (Uri uri : uris) {
            // Copies are named after the app's label plus .apk, so the last path segment tells
            // which source APK to compare with.
            PackageInfo app = "Notes.apk".equals(uri.getLastPathSegment()) ? notes : zoom;
            assertEquals("content", uri.getScheme());
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                // Each URI must open through the content resolver and give bytes identical to the
                // installed APK.
                assertArrayEquals(Files.readAllBytes(new File(app.applicationInfo.publicSourceDir).toPath()),
                        in.readAllBytes());
            }
        }
        assertEquals(new HashSet<>(Arrays.asList("Notes.apk", "zoom.apk")), new HashSet<>(Arrays.asList(folder.list())));
        controller.pause().stop().destroy();
        // Destroying the screen deletes the copies and leaves the folder empty.
        assertEquals(0, folder.list().length);
    }

    @Test
    public void shareWithNothingCheckedAsksForASelectionAndCopiesNothing() {
        activity.onOptionsItemSelected(menu.findItem(R.id.share));
        idle();
        assertTrue(shows(activity.getWindow().getDecorView(), activity.getString(R.string.select)));
        // No copy is made, so the shareapps folder is never created.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "shareapps").exists());
    }
}
