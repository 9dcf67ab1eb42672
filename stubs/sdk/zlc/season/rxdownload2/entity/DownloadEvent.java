/* Stand-in for RxDownload2 (not served here): downloads over HTTP with OkHttp into the save path and keeps a record of each download. */
package zlc.season.rxdownload2.entity;

public class DownloadEvent {

    private final int flag;
    private final DownloadStatus downloadStatus;
    private final Throwable error;

    public DownloadEvent(int flag, DownloadStatus downloadStatus, Throwable error) {
        this.flag = flag;
        this.downloadStatus = downloadStatus;
        this.error = error;
    }

    public int getFlag() {
        return flag;
    }

    public DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    public Throwable getError() {
        return error;
    }
}
