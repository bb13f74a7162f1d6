package com.obviren.videoroad;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

final class ThumbnailTask implements Runnable {

	final ThumbnailLoader loader;
	final String path;
	Bitmap thumbnail;

	ThumbnailTask(ThumbnailLoader loader, String path) {
		this.loader = loader;
		this.path = path;
	}

	@Override
	public void run() {
		try {
			// Returns null when no frame can be extracted.
			thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
		} finally {
            // The result is posted even when extraction throws, so the path is always cleared from
            // pendingPaths.
            loader.handler.post(new ThumbnailResultTask(this));
		}
	}

}
