/*
 * Holds one installed app's name, package, icon, size and tick flag as public fields that
 * MyDataAdapter reads and mutates directly.
 */
package com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller;

import android.graphics.drawable.Drawable;

public class AppDo {
    public String appName="";
    public String appPackgeName="";
    public Drawable appIcon;
    public String version ;
    public boolean isAppChecked=false;
    public long apkSize ;
    public static String apk = "";
}
