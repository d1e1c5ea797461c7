/*
 * Lists the installed non-system apps, other than this one, sorted by label, with a search box
 * that filters them and a bar for uninstalling the checked apps. Loading always runs in an
 * AsyncTask whose background step calls refreshAppsInfo to rebuild userPackages. MyAsync then
 * shows the full list through updateListView, and FilterAsyncTask shows its matches through
 * updateFilterList. Both replace the RecyclerView's adapter with a fresh ApkAdapter inside a
 * fade-in wrapper. searchEnabled and searchText are shared by onResume, the uninstall button and
 * the search listener to choose which task reloads. A Facebook banner falls back to AdMob, and an
 * interstitial may precede the help page.
 */
package com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.fastuninstaller;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.R;
import com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.ui.HomeAct;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;

public class FU_RecyclerviewMainActivity extends AppCompatActivity implements android.support.v7.widget.SearchView.OnQueryTextListener {
    public static final String bannerIDFB_FU_RECYCLER = "YOUR_FB_PLACEMENT_ID_FU_RECYCLER";
    private static final String TAG = "FU_RecyclerviewMainActivity";
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    PackageManager packageManager;
    /**
     * Replaced with a new list by each refreshAppsInfo call rather than cleared, so the list
     * object from an earlier load is left as it was while a background scan fills the new one.
     */
    List<PackageInfo> userPackages = new ArrayList<>();
    /**
     * Cleared when a FilterAsyncTask is constructed and replaced by that task's matches in
     * onPostExecute.
     */
    List<PackageInfo> filterpackagelist = new ArrayList<>();
    /**
     * Points at whichever list the adapter shows, either userPackages or filterpackagelist, so
     * sorting it reorders that list itself.
     */
    List<PackageInfo> tempPackagelist = new ArrayList<>();
    ApkAdapter apkAdapter;
    /**
     * Set only in onQueryTextChange and not cleared anywhere in this class, so after the first
     * search keystroke, resuming and uninstalling reload through the filter.
     */
    boolean searchEnabled;
    /**
     * The latest query; FilterAsyncTask overwrites it with its lowercased form while matching.
     */
    String searchText = "";
    boolean liststatus = false;
    ////////////////Facebook ad//////////////////////////
    AdView adViewFB_fu_recycler;
    com.google.android.gms.ads.AdView mAdView_am;
    AdRequest adRequest_am;
    PackageInfo packageInfo;
    AppData appdata;
    static TextView selectedapk;
    Button selectedUninstall;
    /**
     * The bar for uninstalling checked apps; its visibility decides whether Back reloads the list
     * or leaves the screen, and typing in the search box hides it.
     */
    public static LinearLayout ll_uninstall;
    private InterstitialAd mInter_am_Help;
    private BroadcastReceiver receiver;
    String AD_UNIT_ID_AM_HELP = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    String ourPackagename;
    /**
     * The most recent filter task, kept so a newer query or updateFilterList can cancel it while
     * it runs.
     */
    FilterAsyncTask filterasynctask;

    /**
     * StartApp is initialised before the layout is set, and the interstitial starts loading at
     * once so it may be ready by the time Help is chosen.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();
        setContentView(R.layout.fu_recyclerviewmainactivity);

        getSupportActionBar().setTitle("FastUninstaller");
        mInter_am_Help = new InterstitialAd(getApplicationContext());
        mInter_am_Help.setAdUnitId(AD_UNIT_ID_AM_HELP);
        mInter_am_Help.loadAd(new AdRequest.Builder().build());
        adViewFB_fu_recycler = new AdView(this, bannerIDFB_FU_RECYCLER, AdSize.BANNER_HEIGHT_50);
        RelativeLayout adContainerFB_fu_recycler = (RelativeLayout) findViewById(R.id.fb_banner_fu_recycler);
        adContainerFB_fu_recycler.addView(adViewFB_fu_recycler);
        adViewFB_fu_recycler.loadAd();
        mAdView_am = (com.google.android.gms.ads.AdView) findViewById(R.id.am_banner_e_fu_recycler);
        // Falls back to the AdMob banner when the Facebook banner fails
        adViewFB_fu_recycler.setAdListener(new com.facebook.ads.AdListener() {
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

        // my package name
        ourPackagename = getPackageName();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        selectedapk = (TextView) findViewById(R.id.selectedapks);
        selectedUninstall = (Button) findViewById(R.id.selecteduninstall);
        ll_uninstall = (LinearLayout) findViewById(R.id.linearlayout_uninstall);
        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // A "first" flag under the "First" preferences file is written false before help is shown,
        // and commit writes it synchronously, so the help page opens automatically only once.
        SharedPreferences wmbPreference = getSharedPreferences("First", MODE_PRIVATE);
        boolean isFirstRun = wmbPreference.getBoolean("first", true);
        SharedPreferences.Editor editor = wmbPreference.edit();
        if (isFirstRun) {
            editor.putBoolean("first", false);
            editor.commit();
            // With a ready interstitial, help opens only when the ad is closed, and the listener
            // also starts loading the next ad; otherwise help opens at once and a StartApp ad is
            // shown.
            if (mInter_am_Help.isLoaded()) {
                mInter_am_Help.show();
                mInter_am_Help.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        mInter_am_Help.loadAd(new AdRequest.Builder().build());
                        Intent i = new Intent(getApplicationContext(), HelpPageActivity.class);
                        startActivity(i);
                    }
                });
            } else {
                Intent i = new Intent(getApplicationContext(), HelpPageActivity.class);
                startActivity(i);
                StartAppAd.showAd(this);
            }
        }
        selectedUninstall.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View view) {
                // Hands the checked packages to the adapter, then empties that selection, unchecks
                // every AppData row and zeroes the count so the rebuilt list starts unselected.
                // The reload uses the filter when a search has been started, so the visible list
                // stays filtered.
                apkAdapter.MultiAppUninstall(apkAdapter.selectedPackagesAL);
                Log.d(TAG, "onClick: " + apkAdapter.selectedPackagesAL);
                apkAdapter.selectedPackagesAL.clear();

                for (AppData appData : apkAdapter.applist) {
                    appData.isAppChecked = false;
                }

                apkAdapter.selected = 0;
                Log.d(TAG, "onClick: " + apkAdapter.selected);
                if (searchEnabled)
                    new FilterAsyncTask(searchText).execute();
                else

                    new MyAsync().execute();
            }
        });
        // Receives package-removed broadcasts while the activity exists; the handler only logs.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Boolean isUpdate = intent.getBooleanExtra("", false);
                Log.d("BroadcastRec", "onReceive: " + isUpdate);
            }
        };
        registerReceiver(receiver, filter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; without it the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(receiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("TAG", requestCode + " onActivityResult: " + resultCode + "\t-1\t0\t" + data);
    }

    @Override
    protected void onResume() {
        // Reloads on every resume so packages removed while the activity was in the background
        // drop out. The filter runs on the serial executor, and the full load runs on the thread
        // pool.
        super.onResume();
        if (searchEnabled) {
            filterasynctask = new FilterAsyncTask(searchText);
            filterasynctask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        } else {
            MyAsync myAsync = new MyAsync();
            myAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        }


    }

    /**
     * Loads the full app list behind a blocking progress dialog, then shows it through
     * updateListView.
     */
    class MyAsync extends AsyncTask<Boolean, AppData, Void> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(FU_RecyclerviewMainActivity.this, "Loading", "Please Wait");
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Boolean... params) {
            // Any exception is ignored and onPostExecute still runs, showing whatever userPackages
            // holds at that point.
            try {
                // The application object is cast to AppData, so the app's Application class must
                // be AppData or this step falls into the catch.
                appdata = (AppData) getApplicationContext();
                packageInfo = appdata.getPackageInfo();
                packageManager = getPackageManager();
                refreshAppsInfo();
            } catch (Exception e) {

            }

            return null;
        }


        @Override
        protected void onPostExecute(Void o) {
            // The dialog is closed before the adapter is rebuilt; both run on the main thread.
            progressDialog.cancel();
            updateListView();
            super.onPostExecute(o);

        }
    }

    // Reloads the installed apps and keeps those whose label contains the search text
    class FilterAsyncTask extends AsyncTask {
        // This task's own matches, handed to filterpackagelist on the main thread when it is done.
        List<PackageInfo> matches;

        FilterAsyncTask(String newText) {
            // Clearing here runs on the calling thread; no background step writes this list.
            filterpackagelist.clear();
            searchText = newText;
        }

        @SuppressLint("LongLogTag")
        @Override
        protected Object doInBackground(Object[] params) {
            try {
                appdata = (AppData) getApplicationContext();
                packageInfo = appdata.getPackageInfo();
                packageManager = getPackageManager();
                refreshAppsInfo();
            } catch (Exception e) {
                Log.d(TAG, "doInBackground:refreshapps " + e);

            }
            // Matching runs on the freshly loaded userPackages. Both the label and the query are
            // lowercased, so the test is a case-insensitive substring: the query "MAP" becomes
            // "map" and matches the label "Maps". A package whose label lookup throws is skipped.
            matches = new ArrayList<>();
            for (PackageInfo apk : userPackages) {
                try {
                    ApplicationInfo appInfo = apk.applicationInfo;

                    String appname = packageManager.getApplicationLabel(appInfo).toString().toLowerCase();
                    searchText = searchText.toLowerCase();
                    if (appname.contains(searchText))
                        matches.add(apk);
                } catch (Exception e) {
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o)
        {
            // Swapping the list here keeps filterpackagelist written only on the main thread.
            filterpackagelist = matches;
            updateFilterList();
            super.onPostExecute(o);
        }
    }

    public class UninstallApkReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }

    }

    // Fetches installed non-system apps, excluding this app
    @SuppressLint("LongLogTag")
    private void refreshAppsInfo() {

        // Runs on a background thread from both tasks; packageManager and ourPackagename must
        // already be set.
        userPackages = new ArrayList<>();
        for (PackageInfo packageInfo : packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            // Only apps without FLAG_SYSTEM are kept, and this app's own package is skipped so it
            // never appears in its own list.
            if (!isSystemPackage(packageInfo)) {
                String packageName = packageInfo.packageName;
                if (ourPackagename.equals(packageName))
                    continue;
                userPackages.add(packageInfo);
                Log.d(TAG, "doInBackground: " + packageInfo);
            }

        }
    }

    /**
     * Rebuilds the adapter for the full list, sorts that list by label, and installs it inside an
     * AlphaInAnimationAdapter.
     */
    void updateListView() {
        liststatus = false;
        // Shares userPackages rather than copying it, so the sort below reorders userPackages too.
        tempPackagelist = userPackages;
        apkAdapter = new ApkAdapter(this, tempPackagelist, packageManager);
        // Labels are compared lowercased, so case does not affect order: "alpha" sorts before
        // "Zoom" because "alpha" < "zoom".
        Collections.sort(tempPackagelist, new Comparator<PackageInfo>() {
            public int compare(PackageInfo ap1, PackageInfo ap2) {
                return (ap1.applicationInfo.loadLabel(packageManager).toString().toLowerCase().compareTo(ap2.applicationInfo.loadLabel(packageManager).toString().toLowerCase()));
            }
        });
        AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(apkAdapter);
        // With setFirstOnly(false), the 500 ms fade with an overshoot tension of 0.5 plays each
        // time a row is bound, not only on its first appearance.
        animationAdapter.setFirstOnly(false);
        animationAdapter.setDuration(500);
        animationAdapter.setInterpolator(new OvershootInterpolator(.5f));
        recyclerView.setAdapter(animationAdapter);
    }


    //Search APK===============================================================
    @SuppressLint("LongLogTag")
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the search and help items and registers this activity as
        // the search view's query listener.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.main_help, menu);
        SearchView search = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.inputSearch));
        Log.d(TAG, "onCreateOptionsMenu: ");
        search.setOnQueryTextListener(this);

        return true;

    }

    //Help Page Intent========================
    public boolean onOptionsItemSelected(MenuItem item) {
        // The help item follows the same interstitial-then-help flow as the first run; any other
        // item goes to the default handling.
        switch (item.getItemId()) {
            case R.id.help:
                if (mInter_am_Help.isLoaded()) {
                    mInter_am_Help.show();
                    mInter_am_Help.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            mInter_am_Help.loadAd(new AdRequest.Builder().build());
                            Intent i = new Intent(getApplicationContext(), HelpPageActivity.class);
                            startActivity(i);
                        }
                    });
                } else {
                    Intent i = new Intent(getApplicationContext(), HelpPageActivity.class);
                    startActivity(i);
                    StartAppAd.showAd(this);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean isSystemPackage(PackageInfo packageInfo) {
        // Tests the FLAG_SYSTEM bit of the application flags; updated system apps keep this flag,
        // so they are excluded as well.
        return (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }


    @SuppressLint("LongLogTag")
    @Override
    public boolean onQueryTextSubmit(String query) {
        Log.d(TAG, "onQueryTextSubmit: ");
        // Returning false leaves submit to the SearchView's default handling, since filtering
        // already happens on each text change.
        return false;
    }

    @SuppressLint("LongLogTag")
    @Override
    public boolean onQueryTextChange(String newText) {
        Log.d(TAG, "onQueryTextChange: ");
        // searchEnabled is set even for a query that is then ignored. A query longer than 10
        // characters starts no task, so an 11-character query leaves the previous results on
        // screen.
        searchEnabled = true;
        if (newText.length() > 10)
            return true;
        // A running filter is cancelled so an older query cannot overwrite newer results;
        // cancel(true) only interrupts, and the task does not check isCancelled, so filters run
        // one at a time and the next starts once its scan ends.
        if (filterasynctask != null && filterasynctask.getStatus() == AsyncTask.Status.RUNNING) {
            filterasynctask.cancel(true);
        }
        filterasynctask = new FilterAsyncTask(newText);
        filterasynctask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        // The uninstall bar is hidden while typing, since a new filtered list is about to replace
        // the current one.
        ll_uninstall.setVisibility(View.GONE);
        return false;
    }


    //    //////////////////////////////SEARCH////////////////////////////////////////
    private void updateFilterList() {
        // Mirrors updateListView for the filtered matches: it cancels any filter task still
        // running, sorts the matches by lowercased label and installs a new fade-in adapter.
        liststatus = false;
        tempPackagelist = filterpackagelist;
        apkAdapter = new ApkAdapter(this, tempPackagelist, packageManager);

        if (filterasynctask != null && filterasynctask.getStatus() == AsyncTask.Status.RUNNING) {
            filterasynctask.cancel(true);
        }
        try {
            // If the sort throws, such as when a label cannot be loaded, the matches are shown in
            // scan order.
            Collections.sort(tempPackagelist, new Comparator<PackageInfo>() {
                public int compare(PackageInfo ap1, PackageInfo ap2) {
                    return (ap1.applicationInfo.loadLabel(packageManager).toString().toLowerCase().compareTo(ap2.applicationInfo.loadLabel(packageManager).toString().toLowerCase()));
                }
            });
        } catch (Exception e) {
        }

        AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(apkAdapter);
        animationAdapter.setFirstOnly(false);
        animationAdapter.setDuration(500);
        animationAdapter.setInterpolator(new OvershootInterpolator(.5f));
        recyclerView.setAdapter(animationAdapter);


    }

    /**
     * When the uninstall bar is showing, Back only hides it and reloads the full list with
     * MyAsync, even during a search. Otherwise Back opens the home screen and finishes this
     * activity.
     */
    public void onBackPressed() {
        if (ll_uninstall.getVisibility() == View.VISIBLE) {
            ll_uninstall.setVisibility(View.GONE);

            new MyAsync().execute();

        } else {
            Intent intent = new Intent(FU_RecyclerviewMainActivity.this, HomeAct.class);
            startActivity(intent);
            this.finish();
        }
    }


}
