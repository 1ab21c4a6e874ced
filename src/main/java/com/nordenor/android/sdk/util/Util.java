/*
 * Helpers for building a server base URL and for checking an installed package's version.
 */
package com.nordenor.android.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class Util {

    public static final String ADS_API = "/adserver/api/";

    public static String getBaseUrl(String domain, String api, boolean secure) {
        // Scheme, domain and API path are joined with nothing added. The domain must therefore
        // carry no scheme and no trailing slash; with ADS_API, the result ends in /adserver/api/.
        return (secure ? "https://" : "http://") + domain + api;
    }

    /**
     * @return true when the package is installed at the given version or a newer one
     */
    public static boolean isPackageInstalled(Context context, String packageName, int versionCode) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode >= versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An app that is not installed reports false instead of throwing.
            return false;
        }
    }
}
