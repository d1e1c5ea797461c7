/*
 * Test helpers shared by the list-screen tests. install registers a package with Robolectric's
 * package manager, backed by a real temporary APK file, and the view helpers read what the
 * RecyclerView rows show. row calls idle before every lookup, so posted work such as a finished
 * scan or a rebind has run. column builds on row and text to read one view from every row in
 * adapter order.
 */
package com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Installs apps in Robolectric's package manager and reads the list screens' rows, for the tests. */
public final class Apps {
    /**
     * Used as the firstInstallTime of every package install creates, so a test can format it and
     * compare it with a row's date.
     */
    public static final long INSTALLED = 1546300800000L;

    /** An app whose APK holds apkBytes copies of the label's first letter. */
    public static PackageInfo install(String packageName, String label, int apkBytes, boolean system,
                                      boolean launchable) throws IOException {
        // The file is apkBytes long, so size columns are predictable: 1536 bytes is expected to
        // show as 1.5 KB. deleteOnExit removes the file when the JVM ends.
        File apk = File.createTempFile(packageName, ".apk");
        apk.deleteOnExit();
        byte[] content = new byte[apkBytes];
        Arrays.fill(content, (byte) label.charAt(0));
        Files.write(apk.toPath(), content);
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // The version name is derived from the size, so apkBytes 1024 gives 2.1024.
        info.versionName = "2." + apkBytes;
        info.firstInstallTime = INSTALLED;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.installPackage(info);
        // Only launchable packages get a Main activity answering MAIN/LAUNCHER, which
        // launcher-intent queries match; the others are installed without any activity.
        if (launchable) {
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            packageManager.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packageManager.addIntentFilterForActivity(main, filter);
        }
        return info;
    }

    public static void idle() {
        // Advances the paused main looper's clock by one second and runs every task due by then,
        // including ones posted with a short delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static View row(RecyclerView list, int position) {
        idle();
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // throws for a row off screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Whether the view, or one inside it, shows the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // The instanceof test sits in the loop condition, so a plain view ends the loop at once;
        // groups are searched depth first.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The text of view nameId in each row, in order. */
    public static List<String> column(RecyclerView list, int nameId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(row(list, i), nameId));
        }
        return names;
    }
}
