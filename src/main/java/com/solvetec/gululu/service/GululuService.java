/*
 * Background service that installs a downloaded upgrade. Each start registers a receiver for
 * download-complete broadcasts if none is registered yet. The receiver opens the package installer
 * when the finished download's id equals the id saved in AppPreferences. It unregisters itself
 * after the first broadcast it gets, and onDestroy unregisters it if it is still active.
 */
package com.solvetec.gululu.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.solvetec.gululu.MyApplication;

import unnamed.AppPreferences;

public class GululuService extends Service {

    AppPreferences preferences = AppPreferences.getInstance(PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()));


    /**
     * Static and fetched lazily on the first matching broadcast, then shared by every instance.
     */
    private static DownloadManager downloadManager;

    private BroadcastReceiver receiver;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        //register upgrade download complete intent filter and receiver
        if (receiver == null) {
        // The receiver field prevents a second registration when the service is started again.
        registerReceiver(receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // -1 is returned when the broadcast carries no id.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (preferences.getDownloadId() == downloadId) {
                    if (downloadManager == null) {
                        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    }
                    Intent upgradeIntent = new Intent(Intent.ACTION_VIEW);
                    Uri apkUri = downloadManager.getUriForDownloadedFile(downloadId);
                    upgradeIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    upgradeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The installer is started only when the download manager resolves a file URI.
                    if (apkUri != null) {
                        context.startActivity(upgradeIntent);
                    }
                }
                // Runs for every broadcast, matching or not, so later downloads are not observed
                // until the service is started again.
                unregisterReceiver(this);
                receiver = null;
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }
}
