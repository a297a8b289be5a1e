/*
 * Configures the Universal Image Loader singleton when RegistrationCompleteSignal fires, using
 * G.app as context and ScoreOptionsBuilder for default display options.
 */
package com.mibevia.scoregame.image_loader;

import com.mibevia.androidlifecycle.G;
import com.mibevia.androidlifecycle.signals.RegistrationCompleteSignal;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class ImageLoaderController implements RegistrationCompleteSignal {
    @Override
    public void registrationCompleteHandler() {

        // With LIFO, the most recently queued image loads first. The LRU memory cache holds
        // 20971520 bytes (20 × 1024 × 1024). The disk cache is capped at 104857600 bytes (100 ×
        // 1024 × 1024) and 100 files.
        ImageLoaderConfiguration config =
                new ImageLoaderConfiguration.Builder(G.app)
                        .tasksProcessingOrder(QueueProcessingType.LIFO)
                        .memoryCache(new LruMemoryCache(20971520))
                        .memoryCacheSize(20971520)
                        .memoryCacheSizePercentage(50)
                        .diskCacheSize(104857600)
                        .diskCacheFileCount(100)
                        .defaultDisplayImageOptions(new ScoreOptionsBuilder().build())
                        .build();

        // This must run before any ImageLoader display call, since the singleton has no
        // configuration until init.
        ImageLoader.getInstance().init(config);
    }
}
