/* Stand-in for RxDownload2 (not served here): downloads over HTTP with OkHttp into the save path and keeps a record of each download. */
package zlc.season.rxdownload2.entity;

/**
 * What is known of one download: where it goes, its state and its progress.
 */
public class DownloadRecord {

    private final String url;
    private final String saveName;
    private final String savePath;
    private final String extra1;
    private final String extra2;
    private final String missionId;
    private final int flag;
    private final DownloadStatus status;

    public DownloadRecord(String url, String saveName, String savePath, String extra1, String extra2,
                          String missionId, int flag, DownloadStatus status) {
        this.url = url;
        this.saveName = saveName;
        this.savePath = savePath;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.missionId = missionId;
        this.flag = flag;
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveName() {
        return saveName;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getExtra1() {
        return extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public String getMissionId() {
        return missionId;
    }

    public int getFlag() {
        return flag;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public DownloadRecord with(int newFlag, DownloadStatus newStatus) {
        return new DownloadRecord(url, saveName, savePath, extra1, extra2, missionId, newFlag, newStatus);
    }
}
