package com.dorromex.multiple.shareapps.appshare.appremover.fast.appuninstaller.fastuninstaller;

import android.app.Application;
import android.content.pm.PackageInfo;

/**
 * Holds the check state for one package row in ApkAdapter, where instances are made with new. The
 * manifest also names it as the running Application, which the uninstaller's loaders cast to.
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
