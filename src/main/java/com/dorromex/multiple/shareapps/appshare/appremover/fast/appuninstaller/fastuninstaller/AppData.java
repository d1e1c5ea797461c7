package com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.fastuninstaller;

import android.app.Application;
import android.content.pm.PackageInfo;

/**
 * Holds the check state for one package row in ApkAdapter. Instances are made with new and are not
 * the running Application.
 */
public class AppData extends Application
{
   PackageInfo packageInfo;
   public boolean isAppChecked=false;
    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }
}
