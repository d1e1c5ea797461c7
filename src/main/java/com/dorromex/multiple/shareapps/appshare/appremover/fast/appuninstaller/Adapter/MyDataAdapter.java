/*
 * Shows AppDo entries as RecyclerView cards sorted by app name, ignoring case, and lets the user
 * tick them. A tap on a card or its checkbox flips that AppDo's isAppChecked flag and calls
 * refreshList. refreshList rebinds every row and sets the host's action bar title to
 * "checked/total", or to the app name when nothing is ticked. The info icon opens the system
 * details screen for that package. The activity and viewholders fields are static, so all
 * instances share them, and the host must be an AppCompatActivity with a support action bar.
 */
package com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.AppDo;
import com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyDataAdapter extends RecyclerView.Adapter<MyDataAdapter.ViewHolder> {
    /**
     * Static, so each new adapter replaces the activity that every instance uses for resources,
     * the title and starting the details screen.
     */
    static Activity activity;
    PackageManager packageManager;
    static MyDataAdapter.ViewHolder[] viewholders;
    List<AppDo> applist = null;

    private static final String SCHEME                      = "package";
    private static final String APP_PKG_NAME_21             = "com.android.settings.ApplicationPkgName";
    private static final String APP_PKG_NAME_22             = "pkg";
    private static final String APP_DETAILS_PACKAGE_NAME    = "com.android.settings";
    private static final String APP_DETAILS_CLASS_NAME      = "com.android.settings.InstalledAppDetails";

    static String TAG= "MyDataAdapter";
    public MyDataAdapter(Activity activity, List<AppDo> appList) {
        this.applist = appList;
        this.activity = activity;
        packageManager = activity.getPackageManager();
        // Sized from the list passed to the constructor; refreshList does not resize it.
        viewholders = new MyDataAdapter.ViewHolder[appList.size()];
        sortList();
    }
    public void refreshList(List<AppDo> list) {
        applist = list;
        notifyDataSetChanged();
      // The number of ticked entries drives the title: with 3 of 10 ticked, the title reads
      // "3/10".
      int appSelectedOrNot =  isAppSelectedOrNot();
      Log.e(TAG, "selected:  "+appSelectedOrNot );
        if (appSelectedOrNot > 0) {
            ((AppCompatActivity) activity).getSupportActionBar().setTitle(appSelectedOrNot + "/" + list.size());
        } else {
            ((AppCompatActivity) activity).getSupportActionBar().setTitle(activity.getResources().getString(R.string.app_name));
        }
        // Collections.sort reorders the given list in place, so the caller's list is reordered
        // too, and row positions (and the card tags set from them) follow name order.
        sortList();
    }

    @Override
    public MyDataAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.apps_list_cardview,parent,false);
        MyDataAdapter.ViewHolder viewHolder= new MyDataAdapter.ViewHolder(view);
        return viewHolder;
    }

    public   void onBindViewHolder(final MyDataAdapter.ViewHolder holder, final int position) {

        final AppDo appDo = applist.get(position);
        PackageManager p = activity.getPackageManager();
        // If the package is gone, the version text is emptied, so a recycled view does not show
        // the previous row's version.
        try {
            PackageInfo pInfo = p.getPackageInfo(appDo.appPackgeName, PackageManager.GET_META_DATA );
            // Concatenating with "" turns a null versionName into the text "null".
            holder.tv_packagename.setText(""+pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            holder.tv_packagename.setText("");
            e.printStackTrace();
        }

        holder.tv_appname.setText(appDo.appName);
        holder.img_appicon.setImageDrawable(appDo.appIcon);
        // The byte count is formatted with humanReadableByteCount, so 1536 shows as "1.5 KB".
        holder.tv_apkSize.setText(humanReadableByteCount(appDo.apkSize));
        // Both branches set the background and the checkbox, so a recycled view never keeps the
        // previous row's selection look.
        if(appDo.isAppChecked) {
            holder.linear_cardview.setBackgroundColor(activity.getResources().getColor(R.color.cardviewbg));
            Log.d(TAG, "onBindViewHolder: "+appDo.isAppChecked);
            holder.cb_selected.setChecked(true);
        }
        else{
            holder.linear_cardview.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.cb_selected.setChecked(false);
        }
        // The click handler reads the row index back from this tag rather than from a field.
        holder.linear_cardview.setTag(position);
        holder.cb_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, " checkbox onClick: ");
                // The checkbox routes to the card's click, so both paths share one toggle; the
                // following rebind then sets the box from the flag.
                holder.linear_cardview.performClick();
            }
        });

        holder.img_appinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The package is looked up by the bound position when the icon is tapped, not when
                // the row is bound.
                MyDataAdapter.showInstalledAppDetails(activity,applist.get(position).appPackgeName);
            }
        });

        holder.linear_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos= (Integer) view.getTag();
                Log.e("pos" , ""+pos);
                if (applist.get(pos).isAppChecked){
                    Log.d(TAG, "onClick: "+String.valueOf(applist.get(pos)));
                    Log.d(TAG, "onClick if condition: ");
                    applist.get(pos).isAppChecked=false;
                }else {
                    Log.e(TAG, "else onClick: "+String.valueOf(applist.get(pos))+" and"+applist.size());
                    Log.d(TAG, "checked packagename: "+appDo.appPackgeName);
                    Log.d(TAG, "Application name: "+appDo.appName);
                    applist.get(pos).isAppChecked=true;
                }
                // Rebinds all rows, updates the title count and re-sorts, so the tapped row's
                // colour and checkbox come from the new flag.
                MyDataAdapter.this.refreshList(applist);
            }
        });
    }

    @Override
    public int getItemCount() {
        return applist.size();
    }

    /**
     * Looks up each child view once per inflated card so binding does not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_appname;
        TextView tv_packagename;
        TextView tv_apkSize;
        CheckBox cb_selected;
        ImageView img_appicon;
        ImageView img_appinfo;
        ImageView iv_shareapp;
        LinearLayout linear_cardview;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_appname = (TextView) itemView.findViewById(R.id.tv_appname);
            tv_apkSize = (TextView) itemView.findViewById(R.id.tv_apkSize);

            tv_packagename = (TextView) itemView.findViewById(R.id.tv_packagename);
            cb_selected = (CheckBox) itemView.findViewById(R.id.cb_selected);
            img_appicon = (ImageView) itemView.findViewById(R.id.img_appicon);
            img_appinfo = (ImageView) itemView.findViewById(R.id.img_appinfo);
            linear_cardview = (LinearLayout) itemView.findViewById(R.id.linear_cardview);
        }
    }
    /**
     * On API level 9 and up, uses the public application-details settings action with a "package:"
     * URI. On older levels, it targets the settings InstalledAppDetails component directly and
     * passes the package name in an extra. That extra's key is "pkg" on API 8 and the longer key
     * below that.
     */
    public static void showInstalledAppDetails(Context context, String packageName) {
        Intent intent = new Intent();
        final int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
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
    /**
     * Counts entries whose isAppChecked is true; returns 0 when applist is null or empty.
     */
    public  int  isAppSelectedOrNot(){
        ArrayList<AppDo>  applist1= new ArrayList<AppDo> ();
        if (applist!=null){
            for (int i=0;i<applist.size();i++){
                if (applist.get(i).isAppChecked){
                    applist1.add(applist.get(i));
                }
            }
        }
        Log.d(TAG, "isAppSelectedOrNot: "+applist1.size());
        return applist1.size();
    }

    private static int UNIT = 1024;
    /**
     * exp is the whole power of 1024 that fits, and it picks the prefix letter. Example: 5,000,000
     * gives log1024 ≈ 2.2, so exp 2 and "M", and 5,000,000 / 1,048,576 gives "4.8 MB". Values
     * below 1024, including 0 and negatives, come back as plain bytes. String.format uses the
     * default locale, so the decimal mark can be a comma.
     */
    public static String humanReadableByteCount(long value) {

        if (value < UNIT)
            return value + " B";
        int exp = (int) (Math.log(value) / Math.log(UNIT));
        String pre = ("") + ("KMGTPE").charAt(exp - 1);
        return String.format("%.1f %sB", value / Math.pow(UNIT, exp), pre);
    }
    /**
     * Compares lower-cased names in the default locale; appName starts as "" in AppDo, so an unset
     * name sorts first.
     */
    private void sortList() {
        class CustomComparator implements Comparator<AppDo> {
            @Override
            public int compare(AppDo o1, AppDo o2) {
                return o1.appName.toLowerCase().compareTo(o2.appName.toLowerCase());
            }
        }

        Collections.sort(applist, new CustomComparator());
    }
}
