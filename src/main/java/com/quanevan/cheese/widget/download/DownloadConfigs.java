/*
 * Builds RxDownload setups with the same limits: five threads, five retries and three downloads at
 * once. They differ only in the default save folder, which is the app's files dir, a media
 * subfolder of it, or a sound_cache folder under the cache dir.
 */
package com.quanevan.cheese.widget.download;

import com.quanevan.cheese.utils.ApplicationHolder;

import java.io.File;

import zlc.season.rxdownload2.RxDownload;

public class DownloadConfigs {

    /**
     * Only the static factories are meant to be used, so creating an instance throws.
     */
    private DownloadConfigs() {
        throw new IllegalStateException();
    }


    public static RxDownload defaultConfig() {
        return RxDownload.getInstance(ApplicationHolder.getApplication())
                .maxThread(5)
                .maxRetryCount(5)
                .maxDownloadNumber(3)
                .defaultSavePath(ApplicationHolder.getApplication().getFilesDir().getAbsolutePath());
    }

    public static RxDownload mediaConfig() {
        return RxDownload.getInstance(ApplicationHolder.getApplication())
                .maxThread(5)
                .maxRetryCount(5)
                .maxDownloadNumber(3)
                .defaultSavePath(ApplicationHolder.getApplication().getFilesDir().getAbsolutePath() + File.separator + "media");
    }

    /**
     * This path sits under the cache dir, which Android may clear when storage runs low, unlike
     * the files-dir paths of the other two.
     */
    public static RxDownload soundConfig() {
        return RxDownload.getInstance(ApplicationHolder.getApplication())
                .maxThread(5)
                .maxRetryCount(5)
                .maxDownloadNumber(3)
                .defaultSavePath(new File(ApplicationHolder.getApplication().getCacheDir() + File.separator + "sound_cache").getAbsolutePath());
    }

}
