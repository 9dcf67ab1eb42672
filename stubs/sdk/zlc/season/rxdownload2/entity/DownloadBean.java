/* Stand-in for RxDownload2 (not served here): downloads over HTTP with OkHttp into the save path and keeps a record of each download. */
package zlc.season.rxdownload2.entity;

/**
 * What to download: the url, and optionally the file name, folder and two free texts kept with
 * the record.
 */
public class DownloadBean {

    private final String url;
    private final String saveName;
    private final String savePath;
    private final String extra1;
    private final String extra2;

    private DownloadBean(Builder builder) {
        url = builder.url;
        saveName = builder.saveName;
        savePath = builder.savePath;
        extra1 = builder.extra1;
        extra2 = builder.extra2;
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

    public static class Builder {
        private final String url;
        private String saveName;
        private String savePath;
        private String extra1;
        private String extra2;

        public Builder(String url) {
            this.url = url;
        }

        public Builder setSaveName(String saveName) {
            this.saveName = saveName;
            return this;
        }

        public Builder setSavePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public Builder setExtra1(String extra1) {
            this.extra1 = extra1;
            return this;
        }

        public Builder setExtra2(String extra2) {
            this.extra2 = extra2;
            return this;
        }

        public DownloadBean build() {
            return new DownloadBean(this);
        }
    }
}
