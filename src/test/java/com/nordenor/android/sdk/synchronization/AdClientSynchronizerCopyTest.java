/*
 * Runs the AdClientSynchronizerCopy intent service once per intent under Robolectric and checks
 * its side effects. In one test these are the paths a local BeaconServer receives; in the other,
 * the activity started to install an APK. start creates the service, handles one intent and
 * destroys it, all on the test thread, so its effects are visible as soon as start returns.
 */
package com.nordenor.android.sdk.synchronization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.nordenor.android.sdk.install.InstallInfo;
import com.nordenor.android.sdk.type.ParamsType;
import com.nordenor.android.sdk.type.SyncType;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.BeaconServer;

@RunWith(RobolectricTestRunner.class)
public class AdClientSynchronizerCopyTest {

    /**
     * The same application builds the intents and is shadowed to read the started activities and
     * installed packages.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void start(Intent intent) {
        Robolectric.buildIntentService(AdClientSynchronizerCopy.class, intent).create().handleIntent().destroy();
    }

    @Test
    public void sendsTheBeaconsOfOneTypeOverHttps() throws Exception {
        BeaconServer server = new BeaconServer();
        try {
            // Three URL arrays: two impression paths, one path that should not be requested for
            // this sync type, and a click path. The last argument is null.
            SyncData data = new SyncData(new String[]{server.url("/imp/1"), server.url("/imp/2")},
                    new String[]{server.url("/no-imp")}, new String[]{server.url("/click")}, null);
            // With IMPRESSION_BEACONS_SYNCHRONIZATION, only the first array should be requested.
            // "/no-imp" and "/click" must not appear.
            start(new Intent(app, AdClientSynchronizerCopy.class)
                    .putExtra(ParamsType.AD_SERVER_URL.getUrlField(), server.url("/"))
                    .putExtra("syncData", data)
                    .putExtra("syncType", SyncType.IMPRESSION_BEACONS_SYNCHRONIZATION));

            // Both impression paths, in the order given.
            assertEquals(Arrays.asList("/imp/1", "/imp/2"), server.getPaths());
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave it running
            // for later tests.
            server.stop();
        }
    }

    @Test
    public void relaunchesOnlyAFreshDownloadOfAPackageNotInstalled() throws Exception {
        File apk = File.createTempFile("game", ".apk");
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.game";
        installed.versionCode = 3;
        // Version 3 of the package is installed, which is the baseline the later intents are
        // compared with.
        shadowOf(app.getPackageManager()).installPackage(installed);
        long now = System.currentTimeMillis();

        // Version 4, but downloaded 86400000 ms (24 h) plus 1 s ago. This is too old, so nothing
        // is launched.
        start(installIntent(apk, now - 86400000L - 1000, 4));
        // A fresh download, but of version 3, the same as the installed version, so nothing is
        // launched either.
        start(installIntent(apk, now, 3));
        assertNull(shadowOf(app).getNextStartedActivity());

        // Only a fresh download of the newer version 4 must start ACTION_VIEW on the APK's file
        // URI.
        start(installIntent(apk, now, 4));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.fromFile(apk), started.getData());
    }

    private Intent installIntent(File apk, long downloadTime, int versionCode) {
        return new Intent(app, AdClientSynchronizerCopy.class)
                .putExtra(InstallInfo.EXTRA_APK_FILE, apk.getPath())
                .putExtra(InstallInfo.EXTRA_DOWNLOAD_TIME, downloadTime)
                .putExtra(InstallInfo.EXTRA_PACKAGE_NAME, "com.example.game")
                .putExtra(InstallInfo.EXTRA_VERSION_CODE, versionCode);
    }
}
