/*
 * Describes a video for playback with a title, a link, a cover image, a duration, an appid, a
 * fileid and an optional list of alternative URLs, each a VideoPlayerURL title and url pair. All
 * fields are public and are assigned without checks.
 */
package com.quanevan.cheese.module.course.bean;

import java.util.List;

public class VideoModel {
    /**
     * 视频标题
     */
    public String title;
    /**
     * 视频链接
     */
    public String videoURL;
    /**
     * 视频封面图片地址
     */
    public String placeholderImage;
    /**
     * 视频时长
     */
    public int duration;
    public int appid;
    public String fileid;
    public List<VideoPlayerURL> multiVideoURLs;

    /**
     * Static, so an entry can be created without a VideoModel; the empty constructor leaves title
     * and url null.
     */
    public static class VideoPlayerURL {
        public String title;
        public String url;

        public VideoPlayerURL() {

        }

        public VideoPlayerURL(String title, String url) {
            this.title = title;
            this.url = url;
        }

        @Override
        public String toString() {
            // The text is labelled SuperPlayerUrl, and a null field prints as null inside the
            // quotes.
            return "SuperPlayerUrl{" +
                    "title='" + title + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}
