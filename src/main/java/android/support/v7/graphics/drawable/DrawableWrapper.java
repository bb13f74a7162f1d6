/*
 * Decorates another Drawable by forwarding drawing, sizing, state, level, alpha, filter, tint,
 * hotspot and mirroring calls to it, so a subclass can override only what it changes. The wrapper
 * registers itself as the wrapped drawable's callback and relays invalidate and schedule requests
 * to its own callback, so redraws the inner drawable asks for reach whatever view holds the
 * wrapper. Bounds reach the inner drawable through onBoundsChange, which the framework calls from
 * setBounds on the wrapper.
 */
package android.support.v7.graphics.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

public class DrawableWrapper extends Drawable implements Drawable.Callback {

    private Drawable wrapped;

    /**
     * Becoming the callback lets invalidateDrawable and the schedule methods below hear from the
     * inner drawable; with a null drawable no callback is set, and the forwarding methods then
     * throw NullPointerException.
     */
    public DrawableWrapper(Drawable drawable) {
        if (this.wrapped != null) {
            this.wrapped.setCallback(null);
        }
        this.wrapped = drawable;
        if(drawable != null) {
            wrapped.setCallback(this);
        }
    }

    public final Drawable getWrappedDrawable() {
        return wrapped;
    }

    public void draw(Canvas canvas) {
        wrapped.draw(canvas);
    }

    public int getChangingConfigurations() {
        return wrapped.getChangingConfigurations();
    }

    public Drawable getCurrent() {
        return wrapped.getCurrent();
    }

    public int getIntrinsicHeight() {
        return wrapped.getIntrinsicHeight();
    }

    public int getIntrinsicWidth() {
        return wrapped.getIntrinsicWidth();
    }

    public int getMinimumHeight() {
        return wrapped.getMinimumHeight();
    }

    public int getMinimumWidth() {
        return wrapped.getMinimumWidth();
    }

    public int getOpacity() {
        return wrapped.getOpacity();
    }

    public boolean getPadding(Rect rect) {
        return wrapped.getPadding(rect);
    }

    public int[] getState() {
        return wrapped.getState();
    }

    public Region getTransparentRegion() {
        return wrapped.getTransparentRegion();
    }

    /**
     * The sender is ignored; invalidateSelf passes the request to this wrapper's own callback, so
     * the host redraws the wrapper and, through draw, the inner drawable.
     */
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    public boolean isAutoMirrored() {
        // DrawableCompat picks the platform call or a fallback by the running API level, as for
        // every DrawableCompat call here.
        return DrawableCompat.isAutoMirrored(wrapped);
    }

    public boolean isStateful() {
        return wrapped.isStateful();
    }

    public void jumpToCurrentState() {
        DrawableCompat.jumpToCurrentState(wrapped);
    }

    /**
     * Without this the inner drawable keeps its old bounds and draws in the wrong place when the
     * wrapper is resized.
     */
    protected void onBoundsChange(Rect bounds) {
        this.wrapped.setBounds(bounds);
    }

    /**
     * The result is what Drawable.setLevel returns to say whether the appearance changed.
     */
    protected boolean onLevelChange(int level) {
        return wrapped.setLevel(level);
    }

    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    public void setAlpha(int alpha) {
        wrapped.setAlpha(alpha);
    }

    public void setAutoMirrored(boolean mirrored) {
        DrawableCompat.setAutoMirrored(wrapped, mirrored);
    }

    public void setChangingConfigurations(int configs) {
        wrapped.setChangingConfigurations(configs);
    }

    public void setColorFilter(ColorFilter cf) {
        wrapped.setColorFilter(cf);
    }

    public void setDither(boolean dither) {
        wrapped.setDither(dither);
    }

    public void setFilterBitmap(boolean filter) {
        wrapped.setFilterBitmap(filter);
    }

    public void setHotspot(float x, float y) {
        DrawableCompat.setHotspot(wrapped, x, y);
    }

    public void setHotspotBounds(int left, int top, int right,
             int bottom) {
        DrawableCompat.setHotspotBounds(wrapped, left, top, right, bottom);
    }

    public boolean setState(int stateSet[]) {
        return wrapped.setState(stateSet);
    }

    public void setTint(int tint) {
        DrawableCompat.setTint(wrapped, tint);
    }

    public void setTintList(ColorStateList tint) {
        DrawableCompat.setTintList(wrapped, tint);
    }

    public void setTintMode(PorterDuff.Mode tintMode) {
        DrawableCompat.setTintMode(wrapped, tintMode);
    }

    public boolean setVisible(boolean visible, boolean restart) {
        return super.setVisible(visible, restart) || wrapped.setVisible(visible, restart);
    }

    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
