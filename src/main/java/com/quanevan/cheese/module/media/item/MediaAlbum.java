package com.quanevan.cheese.module.media.item;

/**
 * A downloaded radio album (media type 1); DownloadAlbum is the audio-column one (type 0).
 */
public class MediaAlbum extends DownloadAlbum {
}
