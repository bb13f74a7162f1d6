package com.obviren.videoroad;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.LruCache;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads video thumbnails off the main thread and caches them; onLoaded runs on the Handler's
 * thread whenever a load finishes.
 */
public class ThumbnailLoader {

	private static final String TAG = ThumbnailLoader.class.getSimpleName();
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	
	public ThumbnailLoader(Runnable onLoaded) {
		this.onLoaded = onLoaded;
		long maxMemory = Runtime.getRuntime().maxMemory();
		// Cache capacity is one tenth of the maximum heap, measured in bytes by
		// ThumbnailCache.sizeOf.
		int maxBytes = (int) (maxMemory / 10);
		this.cache = new ThumbnailCache(this, maxBytes);
	}

	final LruCache<String, Bitmap> cache;
	final Set<String> pendingPaths = new HashSet<>();
	final Handler handler = new Handler();
	final Runnable onLoaded;
	
	/**
	 * Must be called on the Handler's thread, because pendingPaths and the cache are also changed
	 * there.
	 */
	public final Bitmap getThumbnail(String path) {
		// try get from cache
		Bitmap thumbnail = cache.get(path);
		// not found and not pending -> load
		if (thumbnail == null && !pendingPaths.contains(path)) {
			pendingPaths.add(path);
            Runnable task = new ThumbnailTask(this, path);
            executor.execute(task);
        }
		// return nullable thumbnail
		return thumbnail;
	}
	
}
