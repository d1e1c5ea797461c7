/*
 * Lists the installed apps that have a launcher entry and lets the user search and check them. It
 * then copies each checked app's APK into a shareapps folder on external storage and offers the
 * copies through a multi-file share chooser. LoadApplications scans packages in the background and
 * fills allApps, the adapter's source, and applist, the list that search, select-all and sharing
 * work on; both hold the same AppDo objects. ShareApplications copies the files in the background,
 * reports each copy to a progress dialog, and builds FileProvider URIs on the UI thread. A package
 * broadcast receiver reruns the scan when apps are installed or removed, and onDestroy stops the
 * copy loop and empties the folder.
 */
package com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.Adapter.MyDataAdapter;
import com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.AppDo;
import com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Share_AppsRecyclerviewActivity extends AppCompatActivity {

    /**
     * Placement id passed to the primary banner that onCreate builds in code.
     */
    public static final String bannerIDFB_SA_RECYCLER = "YOUR_FB_BANNER_PLACEMENT_ID";
    static String TAG = "AppsRecy";
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both permissions are requested together, but only when the write permission is missing.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Select-all toggle state: true means the next tap checks everything. Because it is static, a
     * new instance of the activity starts from whatever state the previous one left.
     */
    public static boolean selected = true;
    /**
     * Static, and assigned in onCreate and again in getApkPath. checkForLaunchIntent and
     * LoadApplications use it, so onCreate must set it before the first scan runs.
     */
    private static PackageManager packageManager = null;
    /**
     * Increases by 100 / count for each copied APK and is set back to zero only on the path that
     * opens the share chooser.
     */
    private static int progressStatus = 0;
    View rootView;
    /**
     * count is the number of checked apps when Share is tapped and becomes the dialog maximum.
     * copiedAppsCount starts at zero for each share, rises with each successful copy and is the
     * dialog's progress value.
     */
    int count = 0, copiedAppsCount = 0;
    AppDo appDo;
    /**
     * The working list. After a search it holds only the matches, so select-all and Share act on
     * the visible subset.
     */
    private List<AppDo> applist = null;
    /**
     * The full scan result. The adapter and filterList always read from this list, never from
     * applist.
     */
    private List<AppDo> allApps = null;
    ProgressBar progressBarLoading;
    TextView tv_fechingapps;
    PackageInfo pInfo;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager mLayoutManager;

    ShareApplications shareapps = new ShareApplications();
    /**
     * Read on every pass of the copy loop and again after it. Unselect-all, a Share with nothing
     * checked, and onDestroy set it to true.
     */
    boolean cancelShareApplications = false;
    MyDataAdapter myDataAdapter;
    /**
     * Reused across shares; emptied after each chooser is launched.
     */
    ArrayList<Uri> urisAL = new ArrayList<>();
    private Handler handler = new Handler();
    ProgressDialog progressDialog;
    SearchView searchView;
    AdView adViewFB_sa_recycler;
    AdRequest adRequest_am;
    com.google.android.gms.ads.AdView mAdView_am;

    /**
     * Returns true when any network whose type name is WIFI or MOBILE (case-insensitive) reports
     * connected; networks of other types are ignored.
     */
    public static boolean haveNetworkConnection(Context context) {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected()) {
                    haveConnectedWifi = true;
                }
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected()) {
                    haveConnectedMobile = true;
                }
        }
        return haveConnectedWifi || haveConnectedMobile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.share_apps_recyclerview);

        // The primary banner is created in code and added to the container. Only if it reports an
        // error does onError reveal and load the fallback gms AdView from the layout.
        adViewFB_sa_recycler = new AdView(this, bannerIDFB_SA_RECYCLER, AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.fb_banner_sa_recycler);

        // Add the ad view to your activity layout
        adContainer.addView(adViewFB_sa_recycler);

        // Request an ad
        adViewFB_sa_recycler.loadAd();

        mAdView_am = (com.google.android.gms.ads.AdView) findViewById(R.id.am_banner_e_sa_recycler);

        adViewFB_sa_recycler.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                mAdView_am.setVisibility(View.VISIBLE);

                adRequest_am = new AdRequest.Builder().build();
                mAdView_am.loadAd(adRequest_am);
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

        // applist is still null on a fresh instance, so this logs 0.
        Log.e("selectedapps", "onCreate:selected " + isAppSelectedOrNot());

        // Runtime permission requests exist only from API 23, hence the check for greater than 22.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            verifyStoragePermissions(this);
        }

        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        packageManager = getPackageManager();
        recyclerView.setHasFixedSize(true);

        progressBarLoading = (ProgressBar) findViewById(R.id.progressBar2);
        tv_fechingapps = (TextView) findViewById(R.id.tv_fechingapps);
        // The dialog is set up here but not shown. onProgressUpdate shows it after the first
        // successful copy, so if no copy completes it stays hidden.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Apps copying please wait ...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        rootView = findViewById(R.id.view);

        mLayoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(mLayoutManager);

        // Package broadcasts carry package: data URIs, and without addDataScheme this filter would
        // not match them.
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(broadcastReceiver, filter);

        new LoadApplications().execute();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns the package's public APK path, or null when the lookup throws for any reason, such
     * as a package that is no longer installed. It also replaces the static packageManager with
     * the one from the given context.
     */
    public static String getApkPath(Context context, String packageName) {
        packageManager = context.getPackageManager();
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
            return appInfo.publicSourceDir;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keeps only packages that have a launch intent, so services and libraries without a launcher
     * entry are dropped. Each kept AppDo goes into both the applist field and the returned list,
     * which becomes allApps, so a checkbox change shows in both. An exception on one package skips
     * just that package. The size is the byte length of its public source APK. AppDo.apk is
     * assigned through the class, so after the loop it holds the path of the last app processed.
     */
    private List<AppDo> checkForLaunchIntent(List<ApplicationInfo> list) {
        applist = new ArrayList<>();

        ArrayList<AppDo> appList = new ArrayList<AppDo>();
        for (ApplicationInfo info : list) {
            try {
                if (packageManager.getLaunchIntentForPackage(info.packageName) != null) {
                    appDo = new AppDo();
                    appDo.appName = info.loadLabel(getPackageManager()).toString();
                    appDo.appPackgeName = info.packageName;
                    appDo.appIcon = info.loadIcon(getPackageManager());
                    ApplicationInfo appInfo = packageManager.getApplicationInfo(appDo.appPackgeName, 0);
                    AppDo.apk = appInfo.publicSourceDir;
                    File file = new File(info.publicSourceDir);
                    appDo.apkSize = file.length();

                    Log.e("APK", AppDo.apk + " apk size " + appDo.apkSize);
                    applist.add(appDo);
                    appList.add(appDo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d("version", "checkForLaunchIntent: " + appDo.version);
        return appList;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);

        // While search is expanded the select-all item is hidden; collapsing restores it.
        // Returning true lets the expand and collapse go ahead.
        MenuItem menuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        MenuItemCompat.setOnActionExpandListener(menuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                menu.findItem(R.id.selectall).setVisible(false);

                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                menu.findItem(R.id.selectall).setVisible(true);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search) {
            // The query listener is attached only once the search item has been selected. After
            // that, every keystroke refilters.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Replacing applist does not reset checks. The flags live on the AppDo objects
                    // shared with allApps, so apps checked before a search stay checked.
                    applist = filterList(newText);
                    if (applist != null && myDataAdapter != null) {

                        myDataAdapter.refreshList(applist);
                    }
                    return false;
                }
            });
        } else if (id == R.id.selectall) {

            // Example: the first tap runs this branch, checks every entry in applist and sets
            // selected to false. The next tap runs the else branch, clears the checks, raises the
            // cancel flag and sets selected to true.
            if (selected) {
                cancelShareApplications = false;
                item.setIcon(R.drawable.checkall_50_b);
                item.setTitle(getResources().getString(R.string.unselectall));
                selectAllCheckboxes();
                myDataAdapter.refreshList(applist);
                Log.d("tag", "selected: ");
                selected = false;
            } else {
                cancelShareApplications = true;
                item.setIcon(R.drawable.uncheckall_50_b);
                item.setTitle(getResources().getString(R.string.selectall));
                unSelectAllCheckboxes();
                myDataAdapter.refreshList(applist);
                Log.d("tag", "unselected: ");
                selected = true;
            }
        } else if (id == R.id.share) {

            count = isAppSelectedOrNot();
            Log.e(TAG, "onOptionsItemSelected:  " + count);
            if (count == 0) {
                cancelShareApplications = true;
                Snackbar.make(rootView, getResources().getString(R.string.select), Snackbar.LENGTH_SHORT).show();
            } else {
                // Old copies from an earlier share are removed before copying starts, and the
                // cancel flag is lowered so the loop will run.
                deleteDirectory(Environment.getExternalStorageDirectory() + "/shareapps/");
                cancelShareApplications = false;
                copiedAppsCount = 0;
                // An AsyncTask can run only once, so each share needs a new instance.
                shareapps = new ShareApplications();
                shareapps.execute();
            }
            Log.d("tag", "Options2: ");
        }
        return super.onOptionsItemSelected(item);
    }


    private class LoadApplications extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progress = null;

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the UI thread because loading the label and icon for every package can be
            // slow.
            allApps = checkForLaunchIntent(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
            return null;

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Collections.sort(applist, new Comparator<AppDo>() {
                public int compare(AppDo object1, AppDo object2) {

                    return 0;
                }
            });

            // The adapter is built from allApps, so the full list is shown again after every
            // rescan.
            myDataAdapter = new MyDataAdapter(Share_AppsRecyclerviewActivity.this, allApps);
            recyclerView.setAdapter(myDataAdapter);
            progressBarLoading.setVisibility(View.INVISIBLE);
            tv_fechingapps.setVisibility(View.INVISIBLE);

            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {
            progressBarLoading.setVisibility(View.VISIBLE);
            tv_fechingapps.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

            super.onProgressUpdate(values);
        }
    }


    private class ShareApplications extends AsyncTask<Void, Void, Void> {
        String appName = "";

        @Override
        protected Void doInBackground(Void... voids) {

            // Walks the current applist and skips unchecked entries. Because the cancel flag is
            // read for each entry, raising it stops later copies but not the one already in
            // progress.
            for (int i = 0; i < applist.size(); i++) {
                if (!cancelShareApplications) {
                    if (applist.get(i).isAppChecked) {
                        // The copy is named after the app's label plus .apk, so two apps with the
                        // same label would write to the same file.
                        File apkFile = new File(getApkPath(Share_AppsRecyclerviewActivity.this, applist.get(i).appPackgeName));
                        File destFile = new File(Environment.getExternalStorageDirectory() + "/shareapps/" + applist.get(i).appName + ".apk");

                        try {
                            copyDirectory(apkFile, destFile);
                            copiedAppsCount++;
                            Log.e("copying", i + " completed and count " + count + "" + copiedAppsCount);
                            // Example: with count = 4, each copy adds 25. This value is only
                            // logged; the dialog uses copiedAppsCount instead.
                            progressStatus += 100 / count;
                            appName = applist.get(i).appName;
                            Log.e(TAG, "progressbarstatus: "+progressStatus+" ,count: "+count+" ,copiedcount: "+copiedAppsCount);
                            // Triggers onProgressUpdate on the UI thread, which reads appName from
                            // the field set just above.
                            publishProgress();
                        } catch (IOException e) {
                            // A partial copy is removed so that it is not shared.
                            destFile.delete();
                            e.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Dismissed on every exit path, including the early returns below.
            progressDialog.dismiss();
            if (applist.isEmpty()) {
                return;
            }

            if (cancelShareApplications) {
                return;
            }
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);

            Uri uri;
            for (int i = 0; i < applist.size(); i++) {
                if (applist.get(i).isAppChecked) {

                    File file = new File(Environment.getExternalStorageDirectory() + "/shareapps/" + applist.get(i).appName + ".apk");

                    // The authority, package name plus .provider, must match a provider declared
                    // in the manifest. FileProvider throws IllegalArgumentException for a file
                    // outside that provider's configured paths.
                    // Only copies that were made are shared.
                    if (file.exists()) {
                        uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                        Log.d(TAG, "onPostExecute: ");
                        urisAL.add(uri);
                    }
                }
            }
            progressStatus = 0;
            // The wildcard type lets any app that accepts streams of any kind appear in the
            // chooser.
            shareIntent.setType("*/*");
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, urisAL);
            startActivity(Intent.createChooser(shareIntent, "Share application using"));
            // Emptied so the next share does not resend these URIs.
            urisAL.clear();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

            Log.e(TAG, "onProgressUpdate:  called");
            // Called once per copied app. Example: with 5 checked and 2 copied, the dialog shows 2
            // of 5 under the latest app's name.
            progressDialog.setTitle("Copying");
            progressDialog.setMessage(appName + "\nPlease wait ...");
            progressDialog.show();
            progressDialog.setMax(count);
            progressDialog.setProgress(copiedAppsCount);
            super.onProgressUpdate(values);
        }
    }

    /**
     * Copies directories recursively, creating each destination folder. A plain file is copied in
     * 1 KB chunks until read returns -1. The shareapps folder is created first so that opening the
     * output stream does not fail. An error while opening, reading or writing propagates to the
     * caller, and the streams are closed either way.
     */
    public void copyDirectory(File srcDir, File destDir) throws IOException {
        Log.d(TAG, "copyDirectory: ");
        if (srcDir.isDirectory()) {
            Log.d(TAG, "isDirectory(): if condition ");
            if (!destDir.exists()) {
                destDir.mkdir();
            }
            String files[] = srcDir.list();

            for (int i = 0; i < files.length; i++) {
                Log.d(TAG, "copy Directory for loop ");
                File src1 = new File(srcDir, files[i]);
                File dest1 = new File(destDir, files[i]);
                copyDirectory(src1, dest1);
            }
        } else {

            File desfolder = new File(Environment.getExternalStorageDirectory() + "/shareapps");
            if (!desfolder.exists()) {
                Log.d(TAG, "desfolder: " + desfolder);
                desfolder.mkdirs();
            }

            byte[] b = new byte[1024];
            int read;
            try (FileInputStream fis = new FileInputStream(srcDir);
                 FileOutputStream fos = new FileOutputStream(destDir)) {
                while ((read = fis.read(b)) > 0) {
                    fos.write(b, 0, read);
                }
            }
            Log.d("File", "copyDirectory: Completed");
        }
    }

    /**
     * Counts checked entries in applist and returns 0 when the list has not been built yet.
     */
    public int isAppSelectedOrNot() {
        ArrayList<AppDo> list = new ArrayList<>();
        if (applist != null) {
            for (int i = 0; i < applist.size(); i++) {
                if (applist.get(i).isAppChecked) {
                    list.add(applist.get(i));
                }
            }

        }
        Log.d(TAG, "isAppSelectedOrNot: " + list.size());
        return list.size();
    }


    /**
     * Case-insensitive substring match over allApps. Example: "ca" keeps "Camera" but not "Clock".
     * Names shorter than the query are skipped, since they cannot contain it, and an empty query
     * keeps every app.
     */
    ArrayList<AppDo> filterList(String text) {

        ArrayList<AppDo> filteredList = new ArrayList<>();

        int length = text.length();

        if (allApps != null && allApps.size() > 0) {
            for (AppDo model : allApps) {

                if (length <= model.appName.length()) {
                    if (model.appName.toLowerCase().contains(text.toLowerCase())) {

                        filteredList.add(model);
                    }
                }
            }
        }
        Log.d(TAG, "filterList: " + filteredList);
        return filteredList;
    }

    /**
     * Touches only the entries in applist, so after a search only the matches are checked.
     */
    public void selectAllCheckboxes() {
        Log.d(TAG, "selectAllCheckboxes: ");
        if (applist != null) {
            for (int i = 0; i < applist.size(); i++) {
                applist.get(i).isAppChecked = true;

            }
        }
    }

    /**
     * Like selectAllCheckboxes, this clears only the entries currently in applist.
     */
    public void unSelectAllCheckboxes() {
        Log.d(TAG, "UnselectAllCheckboxes: ");
        if (applist != null) {
            for (int i = 0; i < applist.size(); i++) {
                applist.get(i).isAppChecked = false;

            }
        }
    }


    /**
     * Deletes only the direct children of the folder and leaves the folder itself in place. Nested
     * subfolders that are not empty survive, because File.delete fails on a non-empty directory. A
     * missing path is a no-op.
     */
    public static void deleteDirectory(String path) {
        File dir = new File(path);
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                new File(dir, children[i]).delete();
            }
        }
    }

    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    /**
     * Any install or removal triggers a full rescan. The new scan creates new AppDo objects and a
     * new adapter, so earlier checkbox state is lost.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) || intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                Log.d("App installed", "true");
                new LoadApplications().execute();
            }
        }
    };

    /**
     * Raising the cancel flag before deleting the folder stops a running copy loop after its
     * current file, and the deletion then clears out the copies already made.
     */
    @Override
    protected void onDestroy() {
        if (adViewFB_sa_recycler != null) {
            adViewFB_sa_recycler.destroy();
        }


        cancelShareApplications = true;
        deleteDirectory(Environment.getExternalStorageDirectory() + "/shareapps/");
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        super.onDestroy();
    }
}
