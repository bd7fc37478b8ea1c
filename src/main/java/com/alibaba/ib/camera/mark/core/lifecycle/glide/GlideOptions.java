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

/**
 * Each override re-casts the inherited result to GlideOptions, so a chain stays typed; if super
 * ever returned another type, the cast would throw ClassCastException.
 */
public final class GlideOptions extends RequestOptions implements Cloneable{
    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions c() {
        // Applies a CenterCrop transformation together with DownsampleStrategy.c through G, not
        // through super.c.
        return (GlideOptions) G(DownsampleStrategy.c, new CenterCrop());
    }


    @Override
    @NonNull
    public BaseRequestOptions b() {
        return (GlideOptions) super.b();
    }


    @Override
    @NonNull
    public BaseRequestOptions q() {
        // Sets flag t on this same instance and returns it without calling super, so no copy is
        // made.
        t = true;
        return this;
    }

    @CheckResult
    public Object clone() {
        // clone() shares e_4's path, so both return a GlideOptions.
        return (GlideOptions) super.e_4();
    }

    @NonNull
    @CheckResult
    public BaseRequestOptions k(@DrawableRes int resourceId) {
        return (GlideOptions) super.k(resourceId);
    }

    @NonNull
    @CheckResult
    public BaseRequestOptions l(@Nullable Drawable drawable) {
        return (GlideOptions) super.l(drawable);
    }

    @NonNull
    @CheckResult
    public BaseRequestOptions x(@DrawableRes int resourceId) {
        return (GlideOptions) super.x(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public BaseRequestOptions o(@IntRange(from = 0) long value) {
        // Stores the value under VideoDecoder.d through A, which this class overrides and
        // re-casts.
        return (GlideOptions) A(VideoDecoder.d, value);
    }

    @NonNull
    @CheckResult
    @Override
    public BaseRequestOptions y(@NonNull Priority priority) {
        return (GlideOptions) super.y(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public BaseRequestOptions e_4() {
        return (GlideOptions) super.e_4();
    }

    /**
     * Declared to return GlideOptions, so callers such as GlideRequests.v can pass the result on
     * without a cast.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideOptions a(@NonNull BaseRequestOptions<?> options) {
        return (GlideOptions) super.a(options);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions u() {
        return (GlideOptions) super.u();
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions r() {
        return (GlideOptions) super.r();
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions i() {
        return (GlideOptions) super.i();
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions s() {
        return (GlideOptions) super.s();
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions C(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideOptions) super.C(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions A(@NonNull Option option, @NonNull Object value) {
        return (GlideOptions) super.A(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions B(@NonNull Key key) {
        return (GlideOptions) super.B(key);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions E(@NonNull Transformation transformation) {
        // Calls F with true, not super.E.
        return (GlideOptions) F(transformation, true);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions g(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.g(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions f(@NonNull Class clazz) {
        return (GlideOptions) super.f(clazz);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions j(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.j(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions D(boolean flag) {
        return (GlideOptions) super.D(flag);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions I(boolean flag) {
        return (GlideOptions) super.I(flag);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions w(int width, int height) {
        return (GlideOptions) super.w(width, height);
    }
}
