/*
 * Sets up the app-wide Glide instance: memory and disk caches, default request options, and an
 * OkHttp client for network loads. Settings come from a static ImageConfig. It only takes effect
 * if passed to setConfig before Glide first initializes; otherwise a default one is built lazily.
 * Glide calls applyOptions and registerComponents during that initialization, and both call
 * ensureConfig.
 */
package com.quanevan.cheese.widget.image;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.quanevan.cheese.net.intercept.OfflineCacheInterceptor;
import com.quanevan.cheese.utils.AppUtils;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Glide's annotation processor finds this module through the annotation. Manifest parsing is
 * turned off below, so this is how it is discovered.
 */
@GlideModule
public class GlideModuleImpl extends AppGlideModule {
    /**
     * Static so it can be set before Glide creates this module, and shared by both callbacks.
     */
    private static ImageConfig config;

    public static void setConfig(ImageConfig config) {
        GlideModuleImpl.config = config;
    }

    private void ensureConfig() {
        if (config == null) {
            config = new ImageConfig.ImageConfigBuilder().build();
        }
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        ensureConfig();
        // The memory cache gets an eighth of getMaxMemory(): a value of 268435456 gives 33554432
        // bytes. The disk cache lives in cacheDir/<cacheDirName> and is built whatever
        // diskCacheEnabled says, since that flag only governs the OkHttp cache below.
        // DiskCacheStrategy.ALL stores both the source data and the transformed results.
        builder
                .setMemoryCache(new LruResourceCache(((int) AppUtils.getMaxMemory()) / 8))
                .setDiskCache(new InternalCacheDiskCacheFactory(context, config.getCacheDirName(), config.getDiskCacheSize()))
                .setDefaultRequestOptions(new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).timeout(config.getTimeoutMs()));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        ensureConfig();
        // Only the connect timeout comes from the config; the Glide request timeout was set
        // separately in applyOptions.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.getTimeoutMs(), TimeUnit.MILLISECONDS)
                .addInterceptor(new OfflineCacheInterceptor());
        // HTTP responses get their own OkHttp cache in cacheDir/<cacheDirName>/http. It has the
        // same size limit that was passed to InternalCacheDiskCacheFactory above.
        if (config.isDiskCacheEnabled()) {
            Cache diskCache = new Cache(
                    new File(context.getCacheDir(), config.getCacheDirName() + "/http"),
                    config.getDiskCacheSize()
            );
            builder.cache(diskCache);
        }
        // replace swaps out Glide's default URL loader, so every GlideUrl load goes through this
        // OkHttp client with its interceptor and optional cache.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(builder.build()));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Off because the module is found through @GlideModule; turning it on would make Glide
        // also scan the manifest for old-style modules.
        return false;
    }

}
