/*
 * Finishes a load on the loader's handler thread: clears the pending path, caches a non-null
 * bitmap and runs onLoaded; a null result is not cached, so the next request retries.
 */
package com.obviren.videoroad;

final class ThumbnailResultTask implements Runnable {

	final ThumbnailTask task;

	ThumbnailResultTask(ThumbnailTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.loader.pendingPaths.remove(task.path);
		if (task.thumbnail != null) {
			task.loader.cache.put(task.path, task.thumbnail);
		}
		task.loader.onLoaded.run();
	}
}
