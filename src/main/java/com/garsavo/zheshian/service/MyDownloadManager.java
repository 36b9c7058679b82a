/*
 * Hands the downloadurl extra to the system DownloadManager, which saves the package as
 * zheshian.apk in the public Downloads folder, and then stops this service. The service only
 * starts work and never binds.
 */
package com.garsavo.zheshian.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

/**
 * 下载新版本安装包：把 downloadurl 交给系统下载管理器，然后结束
 */
public class MyDownloadManager extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts a service, so a null intent is treated
        // like a missing URL.
        String url = intent == null ? null : intent.getStringExtra("downloadurl");
        if (!TextUtils.isEmpty(url)) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle("浙食安");
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "zheshian.apk");
            ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        }
        // Stops only if no later start request is pending; the enqueued download keeps running in
        // the system service.
        stopSelf(startId);
        // Not restarted if killed, since the download is already enqueued.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
