/*
 * Subclass of Glide's RequestOptions whose overrides call the superclass setter and cast its
 * result back, so a chain of option calls keeps the GlideOptions type from start to end. Each cast
 * holds only if the superclass returns this object or a copy of the same class. GlideRequests
 * turns any plain RequestOptions into one of these through apply before storing it as the
 * manager's defaults.
 */
package com.alibaba.ib.camera.mark.core.lifecycle.glide;

import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions implements Cloneable{
    @Override
    @NonNull
    @CheckResult
    public GlideOptions centerCrop() {
        // @CheckResult means the returned object must be kept, since after autoClone a setter may
        // act on a copy and leave this one unchanged.
        return (GlideOptions) super.centerCrop();
    }


    @Override
    @NonNull
    public GlideOptions autoClone() {
        // Locks these options, and makes later setters work on a clone instead of failing.
        return (GlideOptions) super.autoClone();
    }


    @Override
    @NonNull
    public GlideOptions lock() {
        // Freezes these options; unless autoClone was also called, Glide rejects later setters
        // with an exception.
        return (GlideOptions) super.lock();
    }


    @NonNull
    @CheckResult
    public GlideOptions error(@DrawableRes int resourceId) {
        // Resource id shown when the load fails; the next overload takes a Drawable object
        // instead.
        return (GlideOptions) super.error(resourceId);
    }

    @NonNull
    @CheckResult
    public GlideOptions error(@Nullable Drawable drawable) {
        return (GlideOptions) super.error(drawable);
    }

    @NonNull
    @CheckResult
    public GlideOptions placeholder(@DrawableRes int resourceId) {
        // Resource id shown while the load is still in progress.
        return (GlideOptions) super.placeholder(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions frame(@IntRange(from = 0) long value) {
        // Stores the value under VideoDecoder.TARGET_FRAME through set, which this class
        // overrides and re-casts.
        return (GlideOptions) set(VideoDecoder.TARGET_FRAME, value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideOptions clone() {
        // Copies the options into a new GlideOptions, so a shared base can be changed per request
        // without affecting its other users.
        return (GlideOptions) super.clone();
    }

    /**
     * Declared to return GlideOptions, so callers such as GlideRequests.setRequestOptions can pass the result on
     * without a cast.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
        return (GlideOptions) super.apply(options);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions optionalFitCenter() {
        // The optional transforms are skipped for resource types they cannot handle, where the
        // non-optional form would fail the load.
        return (GlideOptions) super.optionalFitCenter();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions dontTransform() {
        return (GlideOptions) super.dontTransform();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // Scales the target size within the annotated range 0.0 to 1.0; for example, 0.5 loads at
        // half the view's width and height.
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions set(@NonNull Option option, @NonNull Object value) {
        // The raw Option and Object value mean the value's type is not checked against the option
        // at compile time.
        return (GlideOptions) super.set(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions signature(@NonNull Key key) {
        // The key becomes part of the cache key, so changing it makes earlier cached results miss.
        return (GlideOptions) super.signature(key);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions transform(@NonNull Transformation transformation) {
        // Raw Transformation, so its resource type is not checked at compile time.
        return (GlideOptions) super.transform(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions decode(@NonNull Class clazz) {
        return (GlideOptions) super.decode(clazz);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions skipMemoryCache(boolean flag) {
        return (GlideOptions) super.skipMemoryCache(flag);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions useAnimationPool(boolean flag) {
        return (GlideOptions) super.useAnimationPool(flag);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions override(int width, int height) {
        // Fixed width and height in pixels to load at, in place of the target view's size.
        return (GlideOptions) super.override(width, height);
    }
}
