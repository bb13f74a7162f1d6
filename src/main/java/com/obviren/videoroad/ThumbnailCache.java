/*
 * LRU cache of video thumbnails keyed by path, whose size limit counts bitmap bytes because sizeOf
 * returns each bitmap's byte count.
 */
package com.obviren.videoroad;

import android.graphics.Bitmap;
import android.util.LruCache;

final class ThumbnailCache extends LruCache<String, Bitmap> {

	final ThumbnailLoader loader;

	ThumbnailCache(ThumbnailLoader loader, int maxSize) {
		super(maxSize);
		this.loader = loader;
	}

	@Override
	protected final int sizeOf(String path, Bitmap thumbnail) {
		return thumbnail.getByteCount();
	}

}
