/*
 * Keeps one process-wide cache of decoded asset images. getDrawable answers from the LruCache at
 * once when it can; otherwise it queues a decode on a background thread, and that thread hands the
 * result back to the main thread, which stores it and calls the ImageCallback. Callers show a
 * returned drawable themselves and rely on the callback only when null comes back.
 */
package com.ixlerel.dev655014.app1104585;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes asset images off the main thread and keeps the decoded drawables in memory.
 */
public final class ImageCache {
    private static ImageCache instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One thread, so decodes run one after another in the order they were asked for.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final LruCache<String, BitmapDrawable> cache;

    private ImageCache(Context context) {
        this.context = context.getApplicationContext();
        // An eighth of the heap, counted in bytes
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Entries are weighed by their bitmap bytes, so with a 256 MB heap the 32 MB
                // budget holds about ten 1000 by 800 ARGB_8888 bitmaps of 3,200,000 bytes each
                // before the least recently used one is evicted.
                return value.getBitmap().getByteCount();
            }
        };
    }

    /**
     * Synchronized so two first callers can't make two caches; only the first caller's context is
     * kept, through its application context.
     */
    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context);
        }
        return instance;
    }

    /**
     * Returns the cached drawable, or null while the asset is decoded; the callback then gets it on
     * the main thread.
     */
    public BitmapDrawable getDrawable(final String assetPath, final ImageCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(assetPath);
                if (drawable == null) {
                    // When the asset can't be opened the callback is never called, and the view
                    // keeps whatever it showed.
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The put runs on the main thread; after it, later calls for the same path
                        // return the drawable at once.
                        cache.put(assetPath, drawable);
                        callback.onImageLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }

    private BitmapDrawable decode(String assetPath) {
        AssetManager assets = context.getAssets();
        try (InputStream in = assets.open(assetPath)) {
            return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            return null;
        }
    }
}
