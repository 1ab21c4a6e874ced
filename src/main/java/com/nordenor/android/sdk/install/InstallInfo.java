/*
 * Turns an intent's extras into a record of a downloaded package. It also builds the intent that
 * opens that package file with the package-archive MIME type. The four EXTRA_ keys name the extras
 * that fromIntent reads.
 */
package com.nordenor.android.sdk.install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * A downloaded package waiting to be installed, as the synchronizer's intent carries it.
 */
public class InstallInfo {

    public static final String EXTRA_APK_FILE = "apkFile";
    public static final String EXTRA_DOWNLOAD_TIME = "downloadTime";
    public static final String EXTRA_PACKAGE_NAME = "packageName";
    public static final String EXTRA_VERSION_CODE = "versionCode";

    public File apkFile;
    public long downloadTime;
    public String packageName;
    public int versionCode;

    /**
     * @return the install info of the intent, or null when it carries none
     */
    public static InstallInfo fromIntent(Intent intent) {
        String apkPath = intent.getStringExtra(EXTRA_APK_FILE);
        // The apk path is the only required extra. Without it there is no file to install, so null
        // is returned instead of a partial record.
        if (apkPath == null) {
            return null;
        }
        InstallInfo info = new InstallInfo();
        info.apkFile = new File(apkPath);
        // A missing download time or version code defaults to 0, and a missing package name is
        // left null.
        info.downloadTime = intent.getLongExtra(EXTRA_DOWNLOAD_TIME, 0);
        info.packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME);
        info.versionCode = intent.getIntExtra(EXTRA_VERSION_CODE, 0);
        return info;
    }

    public Intent createInstallIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an
        // Activity, which Android requires for that case.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
