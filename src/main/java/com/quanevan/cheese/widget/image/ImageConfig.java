/*
 * Holds the settings for the Glide setup in GlideModuleImpl and is created only through
 * ImageConfigBuilder. The builder starts from default values, and each setter overrides one value
 * and returns the builder so calls can be chained.
 */
package com.quanevan.cheese.widget.image;

public class ImageConfig {

    private int timeoutMs;
    private String cacheDirName;
    /**
     * Size in bytes, used as the limit for both the Glide disk cache and the OkHttp HTTP cache.
     */
    private int diskCacheSize;
    private boolean diskCacheEnabled;

    private ImageConfig(ImageConfigBuilder builder) {
        timeoutMs = builder.timeoutMs;
        cacheDirName = builder.cacheDirName;
        diskCacheSize = builder.diskCacheSize;
        diskCacheEnabled = builder.diskCacheEnabled;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public String getCacheDirName() {
        return cacheDirName;
    }

    public int getDiskCacheSize() {
        return diskCacheSize;
    }

    public boolean isDiskCacheEnabled() {
        return diskCacheEnabled;
    }

    public static final class ImageConfigBuilder {

        /**
         * 15000 ms is 15 s, used as the Glide request timeout and the OkHttp connect timeout.
         */
        private int timeoutMs = 15000;
        private String cacheDirName = "DemoApp_Glide";
        /**
         * 256 * 1024 * 1024 = 268435456 bytes. Because the field is an int, sizes must stay below
         * 2048 MiB.
         */
        private int diskCacheSize = 256 * 1024 * 1024;
        private boolean diskCacheEnabled = true;

        public ImageConfigBuilder() {

        }

        public ImageConfigBuilder setTimeoutMs(int timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        public ImageConfigBuilder setCacheDirName(String cacheDirName) {
            this.cacheDirName = cacheDirName;
            return this;
        }

        public ImageConfigBuilder setDiskCacheSize(int diskCacheSize) {
            this.diskCacheSize = diskCacheSize;
            return this;
        }

        public ImageConfigBuilder setDiskCacheEnabled(boolean diskCacheEnabled) {
            this.diskCacheEnabled = diskCacheEnabled;
            return this;
        }

        /**
         * Values are copied into the new config, so later setter calls on this builder do not
         * change configs already built.
         */
        public ImageConfig build() {
            return new ImageConfig(this);
        }

    }

}
