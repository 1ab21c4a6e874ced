/*
 * Background service that, for each intent, either reopens a pending app install or replays stored
 * tracking beacons as HTTPS GET requests. onHandleIntent tries handleInstallIntent first.
 * Otherwise it requires the ad server URL and SyncData extras, getUrls picks the beacon list for
 * the intent's SyncType, and sendRequests walks that list. For each URL, sendRequest builds a
 * fresh TLS context whose trust store holds only the raw resource named certificate.
 */
package com.nordenor.android.sdk.synchronization;

import android.app.IntentService;
import android.content.Intent;
import android.text.format.DateUtils;

import com.nordenor.android.sdk.install.InstallInfo;
import com.nordenor.android.sdk.type.ParamsType;
import com.nordenor.android.sdk.type.SyncType;
import com.nordenor.android.sdk.util.AdClientLog;
import com.nordenor.android.sdk.util.Util;
import com.nordenor.android.sdk.view.AbstractAdClientView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Sends stored beacon requests and relaunches pending installs.
 */
public class AdClientSynchronizerCopy extends IntentService {

    final static String TAG = "AdClientSDK";

    public AdClientSynchronizerCopy() {
        super("AdClientSynchronizerService");
    }

    @Override
    protected void onHandleIntent(final Intent intent) {

        if (intent == null) {
            return;
        }

        // Install intents win: handleInstallIntent returns true whenever install details are
        // present, even if it launched nothing, so such an intent never sends beacons.
        if (handleInstallIntent(intent)) {
            return;
        }

        Object adUrl = intent.getExtras().get(ParamsType.AD_SERVER_URL.getUrlField());
        SyncData data = (SyncData) intent.getExtras().get("syncData");

        if (adUrl == null || data == null) {
            AdClientLog.d(TAG, "Can't find parameters. Aborting synchronization...");
            return;
        }

        AdClientLog.d(TAG, "Synchronization intent received...");

        try {

            // A missing syncType makes the switch in getUrls throw. Any runtime or I/O failure
            // from the sends lands in the catch below, which abandons the URLs not yet sent.
            SyncType syncType = (SyncType) intent.getExtras().get("syncType");
            sendRequests(syncType, data);

        } catch (Exception e) {
            AdClientLog.e(TAG, "Synchronization has failed", e);
        }

        AdClientLog.d(TAG, "Done.");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AdClientLog.d(TAG, "Synchronizing service started...");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdClientLog.d(TAG, "Synchronizing service stopped...");
    }

    /**
     * Returns true whenever the intent yields install details. The installer launches only if the
     * APK file exists, the package is not installed at that version code, and the current time is
     * before downloadTime plus one day. For a download at 1,000 ms, it launches only while the
     * clock is below 86,401,000 ms.
     */
    private boolean handleInstallIntent(final Intent intent) {
        InstallInfo info = InstallInfo.fromIntent(intent);
        if (info != null) {
            // the downloaded file is only offered for one day
            if (info.apkFile.isFile()
                    && System.currentTimeMillis() < info.downloadTime + DateUtils.DAY_IN_MILLIS) {
                if (!Util.isPackageInstalled(this, info.packageName, info.versionCode)) {
                    startActivity(info.createInstallIntent(this));
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Sends the chosen list in order, one blocking request per URL on the worker thread. A null
     * list sends nothing. An IOException from any URL propagates at once, so the later URLs in the
     * list are skipped.
     */
    private void sendRequests(SyncType syncType, SyncData data) throws IOException {
        String[] urls = getUrls(syncType, data);
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            AdClientLog.d(TAG, "Requesting " + url + " ; with type: " + syncType);
            sendRequest(url, syncType);
        }
    }

    /**
     * Each of the four beacon sync types maps to its own array in SyncData, and any other type
     * yields null.
     */
    private String[] getUrls(SyncType syncType, SyncData data) {
        switch (syncType) {
            case IMPRESSION_BEACONS_SYNCHRONIZATION:
                return data.getImpressionBeacons();
            case NO_IMPRESSION_BEACONS_SYNCHRONIZATION:
                return data.getNoImpressionBeacons();
            case CLICK_BEACONS_SYNCHRONIZATION:
                return data.getClickBeacons();
            case AD_OPPORTUNITY_BEACONS_SYNCHRONIZATION:
                return data.getAdOpportunityBeacons();
            default:
                return null;
        }
    }

    /**
     * Certificate, keystore and TLS setup failures are logged and swallowed here, while I/O
     * failures such as timeouts escape to sendRequests. The connection is disconnected in finally
     * whenever it was opened.
     */
    private void sendRequest(final String url, SyncType syncType) throws IOException {

        HttpsURLConnection conn = null;

        try {

            URL beaconUrl = new URL(url);

            CertificateFactory cf = CertificateFactory.getInstance("X.509");

//          Create an InputStream to read the certificate
            Certificate ca;
            try (InputStream caInput = getResources().openRawResource(
                    getResources().getIdentifier("certificate", "raw", getPackageName()))) {
                ca = cf.generateCertificate(caInput);
            }
            AdClientLog.d(TAG, "[HttpFacadeURLConnection] : ca=" + ((X509Certificate) ca).getSubjectDN());

//          Create a KeyStore containing our trusted CAs
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null initialises an empty keystore, which must happen before
            // setCertificateEntry can add the bundled certificate as the only entry.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

//          Create a TrustManager that trusts the CAs in our KeyStore
//          Create an SSLContext that uses our TrustManager
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers means no client certificate is offered, and the trust managers
            // reject server chains not anchored in the bundled certificate.
            context.init(null, tmf.getTrustManagers(), null);

            conn = (HttpsURLConnection) beaconUrl.openConnection();
            // Both timeouts are 2000 ms, and exceeding either throws an IOException that stops the
            // remaining beacons.
            conn.setReadTimeout(2000);
            conn.setConnectTimeout(2000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.addRequestProperty("X-Requested-With", getPackageName());
            conn.addRequestProperty("Accept", "application/json");
            conn.addRequestProperty("X-Screen-Width", String.valueOf(getResources().getDisplayMetrics().widthPixels));
            conn.addRequestProperty("X-Screen-Height", String.valueOf(getResources().getDisplayMetrics().heightPixels));
            conn.setSSLSocketFactory(context.getSocketFactory());
            String userAgent = AbstractAdClientView.getUserAgent();
            if (userAgent != null) {
                conn.setRequestProperty("User-Agent", userAgent);
            }

            conn.connect();
            int statusCode = conn.getResponseCode();

            // Codes of 400 and above are only logged, and every lower code is logged as a sent
            // beacon.
            if (statusCode >= 400) {
                AdClientLog.d(TAG, syncType + ": Error " + statusCode + " requesting " + beaconUrl);
            } else {
                AdClientLog.d(TAG, "statusCode = " + statusCode + ",  " + syncType + ": Sent impression beakon " + beaconUrl);
            }
        } catch (CertificateException e) {
            AdClientLog.e(TAG, "CertificateException ", e);
        } catch (NoSuchAlgorithmException e) {
            AdClientLog.e(TAG, "NoSuchAlgorithmException ", e);
        } catch (KeyStoreException e) {
            AdClientLog.e(TAG, "KeyStoreException ", e);
        } catch (KeyManagementException e) {
            AdClientLog.e(TAG, "KeyManagementException ", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

}
