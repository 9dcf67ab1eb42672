package com.quanevan.cheese.widget.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.quanevan.cheese.utils.ApplicationHolder;

/**
 * Downloads a new version of the app through the system download manager, which shows the progress
 * and opens the package when the user taps the finished download.
 */
public final class AppDownloader {

    private AppDownloader() {
    }

    /**
     * @return the download id, or -1 when there is no url
     */
    public static long download(String url, String version) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        Context context = ApplicationHolder.getApplication();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()) + " " + version)
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "cheese_" + version + ".apk");
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(request);
    }
}
