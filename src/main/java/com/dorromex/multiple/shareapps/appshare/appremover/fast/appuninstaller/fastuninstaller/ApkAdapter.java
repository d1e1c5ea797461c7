/*
 * Lists installed packages as cards with icon, label, install date, APK file size and package
 * name, and starts system uninstall requests. Each row's tick state lives in the static applist of
 * AppData, matched to packageList by index. The two lists must keep the same length and order, and
 * remove deletes from both. With nothing ticked, a tap uninstalls that one app and a long press
 * ticks the first row to begin selection; after that, taps toggle rows. check and uncheck keep the
 * count and selectedPackagesAL in step and update FU_RecyclerviewMainActivity's static counter
 * text and uninstall bar. A separate SparseBooleanArray selection is kept by toggleSelection and
 * selectView, apart from the AppData flags.
 */
package com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.fastuninstaller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ApkAdapter extends RecyclerView.Adapter<ApkAdapter.ViewHolder> implements Filterable
{

    //Defining variables

    Activity context;
    /**
     * Row source; a row's position indexes both this list and applist.
     */
    List<PackageInfo> packageList;
    PackageInfo packageInfo;
    /**
     * A label is appended on every bind, so this grows with scrolling and rebinds and can hold
     * duplicates.
     */
    ArrayList<String> getApkNamesAL=new ArrayList<>();
    PackageManager packageManager;
    /**
     * Count of ticked rows; above 0 means selection mode, which changes what a tap and a long
     * press do.
     */
    int selected=0;
    /**
     * Package names added by check and removed by uninstall, in the order they were ticked.
     */
    ArrayList<String> selectedPackagesAL= new ArrayList<String>();

    private static final String SCHEME = "package";
    private static final String APP_PKG_NAME_21 = "com.android.settings.ApplicationPkgName";
    private static final String APP_PKG_NAME_22 = "pkg";
    private static final String APP_DETAILS_PACKAGE_NAME = "com.android.settings";
    private static final String APP_DETAILS_CLASS_NAME = "com.android.settings.InstalledAppDetails";
    private static int UNIT = 1024;
    /**
     * Static, so each adapter construction replaces the flags all instances see.
     */
    static  List<AppData> applist ;
    private static final String TAG = "ApkAdapter";
    /**
     * Holds only positions marked true by selectView and has no link to the AppData flags.
     */
    private SparseBooleanArray mSelectedItemsIds;

    //Getting the context and values from constructor and assigning the values to local data members
    public ApkAdapter(Activity context, List<PackageInfo> apkList, PackageManager packageManager) {
        this.context = context;
        this.packageList = apkList;
        this.packageManager = packageManager;
        mSelectedItemsIds = new SparseBooleanArray();
        selected = 0;
        applist =new ArrayList<>();
        // One unticked AppData per package keeps the flag list index-aligned with packageList from
        // the start.
        for (int i=0; i<apkList.size() ; i++)
        {
            applist.add(new AppData());
        }
    }

    //This method will inflate the custom layout and return as viewholder

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        //Getting the LayoutInflater object by passing the context
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        //Inflating the layout
        View view = layoutInflater.inflate(R.layout.apk_list, parent, false);
        //Creating a ViewHolder object
        ViewHolder viewHolder = new ViewHolder(view);

        //returning the object created
        return viewHolder;
    }

    //This method will bind the data to the viewholder views

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        //Getting the current package(application) from list
        PackageInfo apkElement = packageList.get(position);
        AppData appData = null;
        try {
            // If the index has no entry, appData stays null.
            appData = applist.get(position);
        } catch (Exception e) {

        }


        //Getting the img of package using its application info
        Drawable img = packageManager.getApplicationIcon(apkElement.applicationInfo);
        img.setBounds(0,0,40,40);
        holder.apkimage.setImageDrawable(img);
        holder.apkName.setCompoundDrawablePadding(15);


        //Setting the views with values with there corresponding datamembers

        holder.apkName.setText(packageManager.getApplicationLabel(apkElement.applicationInfo).toString());
        getApkNamesAL.add(packageManager.getApplicationLabel(apkElement.applicationInfo).toString());
        Log.d("apknames", "getView: "+getApkNamesAL);
        holder.installeddate.setText(setDate(apkElement.firstInstallTime));
        // Size of the installed APK file; File.length gives 0 when the file is absent.
        long sizeinbytes = new File(apkElement.applicationInfo.publicSourceDir).length();
        holder.size.setText(humanReadableByteCount(sizeinbytes));
        holder.packagename.setText(apkElement.packageName);
        // The listeners read the row index back from this tag.
        holder.cardview.setTag(position);

        // Colour comes from the flag on every bind, so recycled cards show the current tick state.
        if(appData.isAppChecked) {
            int color = Color.parseColor("#789FD7");
            holder.cardview.setBackgroundColor(color);
            Log.d("TAG", "onBindViewHolder: "+appData.isAppChecked);
        }
        else{
            int color = Color.parseColor("#ffffff");
            holder.cardview.setBackgroundColor(color);
        }

        holder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int pos = (Integer) view.getTag();
                    Log.e("pos", "" + pos);
                    // The package name comes from the position captured at bind time, while pos
                    // from the tag indexes the flag.
                    String pkgname = packageList.get(position).packageName;
                    // In selection mode a tap toggles the row; otherwise it goes straight to a
                    // single uninstall request.
                    if (selected > 0) {
                        if (applist.get(pos).isAppChecked) {
                            Log.d("TAG", "onClick: " + String.valueOf(applist.get(pos)));
                            Log.d("TAG", "onClick if condition: ");
                            applist.get(pos).isAppChecked = false;
                            uncheck(pkgname, holder.cardview);
                        } else {
                            Log.d("TAG", "else onClick: " + String.valueOf(applist.get(pos)));
                            applist.get(pos).isAppChecked = true;
                            check(pkgname, holder.cardview);
                        }
                    } else {
                        SingleAppUninstall(pkgname);
                    }
                }
                catch (Exception e) {
                }
            }
        });

        holder.cardview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try {
                    int pos = (Integer) view.getTag();
                    // The uninstall bar is shown before the selection logic runs, because check
                    // only shows it when selected is already above 0.
                    FU_RecyclerviewMainActivity.ll_uninstall.setVisibility(View.VISIBLE);
                    PackageInfo apkElement = packageList.get(position);
                    Log.d("onItem long", "onItemLongClick:" + position);
                    String pkgname = apkElement.packageName;
                    // Once selection mode is on, a long press only consumes the event.
                    if (selected > 0) {
                        return true;
                    } else {
                        // selected is 0 on this path, so stale names from an earlier selection are
                        // dropped before the first tick.
                        selectedPackagesAL.clear();
                        if (applist.get(pos).isAppChecked) {
                            Log.d("TAG", "onClick: " + String.valueOf(applist.get(pos)));
                            Log.d("TAG", "onClick if condition: ");
                            applist.get(pos).isAppChecked = false;
                            uncheck(pkgname, holder.cardview);
                        } else {
                            Log.d("TAG", "else onClick: " + String.valueOf(applist.get(pos)));
                            applist.get(pos).isAppChecked = true;
                            check(pkgname, holder.cardview);
                        }
                    }
                }catch (Exception e){

                }
                // Returning true consumes the long press so no click fires after it.
                return true;
            }
        });
        holder.apkinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInstalledAppDetails(context, apkElement.packageName);
            }
        });
    }
    /**
     * Same version split as in MyDataAdapter: the public details-settings action with a "package:"
     * URI from API 9, and the explicit settings component with a version-specific extra key below
     * that.
     */
    public static void showInstalledAppDetails(Context context, String packageName) {
        Intent intent = new Intent();
        final int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(
                    android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts(SCHEME, packageName, null);
            intent.setData(uri);
        } else {
            final String appPkgName = (apiLevel == Build.VERSION_CODES.FROYO ? APP_PKG_NAME_22
                    : APP_PKG_NAME_21);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName(APP_DETAILS_PACKAGE_NAME,
                    APP_DETAILS_CLASS_NAME);
            intent.putExtra(appPkgName, packageName);
        }
        context.startActivity(intent);
    }
    @Override
    public int getItemCount() {
        return packageList.size();
    }

    /**
     * Only swaps the static list reference; it does not notify the RecyclerView.
     */
    public void refreshList(List<AppData> list)
    {
       this.applist = list;
    }

    /**
     * The counter shows selected + 1 before the increment: with 2 ticked it shows "3", then
     * selected becomes 3.
     */
    public void check(String packagename, RelativeLayout cardview) {
        if (selected > 0) {
            FU_RecyclerviewMainActivity.ll_uninstall.setVisibility(View.VISIBLE);
        }
        selectedPackagesAL.add(packagename);

        Log.d(TAG, "check: "+selectedPackagesAL);

        FU_RecyclerviewMainActivity.selectedapk.setText(""+(selected +1));
        cardview.setBackgroundColor(Color.parseColor("#789FD7"));
        selected++;
    }

    /**
     * ArrayList.remove(Object) drops the first equal name; the counter shows selected − 1, and the
     * bar hides when the count reaches 0.
     */
    public void uncheck(String packagename,RelativeLayout cardview) {
        selectedPackagesAL.remove(packagename);
        Log.d(TAG, "uncheck: "+selectedPackagesAL);
        FU_RecyclerviewMainActivity.selectedapk.setText(""+(selected - 1));
        cardview.setBackgroundColor(Color.parseColor("#ffffff"));
        selected--;
        if (selected == 0) {
            FU_RecyclerviewMainActivity.ll_uninstall.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the system to uninstall one package with request code 1, so the outcome arrives in the
     * activity's onActivityResult.
     */
    public void SingleAppUninstall(String pkgname)
    {
        Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
        intent.setData(Uri.parse("package:"+ pkgname));
        context.startActivityForResult(intent, 1);
        refreshList(applist);
    }

    /**
     * Sends one uninstall request per name, each with request code 1 and EXTRA_RETURN_RESULT so
     * the system returns a result, then hides the bar after all are launched.
     */
    public void MultiAppUninstall(ArrayList<String> selectedFiles)
    {
        Log.d(TAG, "MultiAppUninstall: "+selectedFiles);
        for (String s: selectedFiles)
        {
            Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
            intent.setData(Uri.parse("package:" + s));
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
            context.startActivityForResult(intent,1);
            refreshList(applist);
        }
        FU_RecyclerviewMainActivity.ll_uninstall.setVisibility(View.GONE);
    }

    //Defining viewholder class since our adapter would extend the viewholder

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        //creating the views

        ImageView apkimage,apkinfo;
        TextView apkName,installeddate,packagename,size;
        RelativeLayout cardview;

        //getting the views

        public ViewHolder(View itemView) {
            super(itemView);

            apkName = (TextView) itemView.findViewById(R.id.textview_appname);
            installeddate = (TextView) itemView.findViewById(R.id.textview_date);
            packagename = (TextView) itemView.findViewById(R.id.textview_packagename);
            size = (TextView) itemView.findViewById(R.id.textview_size);
            apkimage = (ImageView) itemView.findViewById(R.id.imageView_appImage);
            apkinfo = (ImageView) itemView.findViewById(R.id.imageView_info);
            cardview = (RelativeLayout) itemView.findViewById(R.id.relative_main);
        }
    }

    //Used for receiving the date in long format and return it  to the text view

    public String setDate(long date)
    {
        final java.util.Date updatetime = new java.util.Date(date);
        // Pattern day-month-year and 24-hour time, in the device's default time zone.
        SimpleDateFormat simpl = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        return simpl.format(updatetime);
    }

    // Drops the row of the package with this name, and its check state in applist with it.
    public void remove(String object) {
        // Walks backward so a removal does not shift the indexes still to be visited, and every
        // row with a matching name is removed.
        for (int i = packageList.size() - 1; i >= 0; i--)
            if (packageList.get(i).packageName.equals(object)) {
                packageList.remove(i);
                // Removing at the same index keeps the tick flags aligned with the remaining
                // packages.
                applist.remove(i);
            }
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public void toggleSelection(int position) {
        // A position with no entry reads as false, so the first toggle selects it.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    public void selectView(int position, boolean value) {
        // Only true is stored and false deletes the key, so size() equals the number of selected
        // positions.
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);
        notifyDataSetChanged();
    }

    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    /**
     * exp is the whole power of 1024 that fits: 1536 gives exp 1, "K" and "1.5 KB"; values under
     * 1024 come back as plain bytes.
     */
    public static String humanReadableByteCount(long value) {

        if(value < UNIT)
            return value+" B";
        int exp = (int)(Math.log(value)/Math.log(UNIT));
        String pre = (""+"KMGTPE".charAt(exp-1));
        return String.format("%.1f %sB", value/Math.pow(UNIT, exp), pre);
    }
}
