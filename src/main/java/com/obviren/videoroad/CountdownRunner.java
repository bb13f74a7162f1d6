/*
 * Runs the callback once, on the second countDown call; a third call drops the count below zero
 * and throws IllegalStateException.
 */
package com.obviren.videoroad;

public final class CountdownRunner {
	public CountdownRunner(Runnable callback) {
		this.callback = callback;
		this.count = 2;
	}

	private final Runnable callback;

	public final void countDown() {
		if (--count == 0) {
			callback.run();
		}
		if (count < 0) {
			throw new IllegalStateException("count < 0");
		}
	}

	private int count;
}
