/*
 * Checks that DrawableWrapper forwards alpha and bounds to the drawable it wraps. It also checks
 * that an invalidation raised by the wrapped drawable reaches the wrapper's own callback with the
 * wrapper, not the inner drawable, as its argument.
 */
package android.support.v7.graphics.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawableWrapperTest {

	@Test
	public void passesCallsThroughAndRelaysInvalidation() {
		ColorDrawable wrapped = new ColorDrawable(0xff0000ff);
		DrawableWrapper wrapper = new DrawableWrapper(wrapped);
		wrapper.setAlpha(0x80);
		assertEquals(0x80, wrapped.getAlpha());
		wrapper.setBounds(1, 2, 3, 4);
		assertEquals(new Rect(1, 2, 3, 4), wrapped.getBounds());

		// A one-slot array lets the anonymous callback record which drawable it was handed.
		final Drawable[] invalidated = new Drawable[1];
		wrapper.setCallback(new Drawable.Callback() {
			public void invalidateDrawable(Drawable who) {
				invalidated[0] = who;
			}

			public void scheduleDrawable(Drawable who, Runnable what, long when) {
			}

			public void unscheduleDrawable(Drawable who, Runnable what) {
			}
		});
		wrapped.invalidateSelf();
		assertSame(wrapper, invalidated[0]);
	}
}
