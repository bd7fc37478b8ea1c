package com.alibaba.ib.camera.mark.core.lifecycle.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * RequestBuilder subclass whose overrides re-cast each result to GlideRequest; the casts hold only
 * while super returns this builder or a GlideRequest copy.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable{

    public GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder<TranscodeType> R(@Nullable RequestListener<TranscodeType> listener) {
        return (GlideRequest) super.R(listener);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder K_2(@NonNull BaseRequestOptions requestOptions) {
        return (GlideRequest) super.K_2(requestOptions);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder<TranscodeType> J(@Nullable RequestListener<TranscodeType> listener) {
        return (GlideRequest) super.J(listener);
    }

    /**
     * Kept as deprecated to match the overridden method.
     */
    @Deprecated
    @NonNull
    @CheckResult
    @Override
    public RequestBuilder<TranscodeType> X(float thumbSizeMultiplier) {
        return (GlideRequest) super.X(thumbSizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder<TranscodeType> U(@Nullable String string) {
        // String, Uri and plain-object sources all go through V rather than their own super
        // methods, so each of U, S and T behaves like T.
        return (GlideRequest) V(string);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder<TranscodeType> S(@Nullable Uri uri) {
        return (GlideRequest) V(uri);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder<TranscodeType> T(@Nullable Object obj) {
        return (GlideRequest) V(obj);
    }

    @Override
    @NonNull
    public BaseRequestOptions h() {
        return (GlideRequest) super.h();
    }

    @Override
    @NonNull
    public BaseRequestOptions q() {
        // Sets flag t on this builder directly and returns it with no super call and no copy.
        t = true;
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> clone() {
        // Narrows Object.clone's result, so copies made here are GlideRequest.
        return (GlideRequest) super.clone();
    }

    @NonNull
    @CheckResult
    public BaseRequestOptions k(@DrawableRes int resourceId) {
        return (GlideRequest) super.k(resourceId);
    }

    @NonNull
    @CheckResult
    public BaseRequestOptions l(@Nullable Drawable drawable) {
        return (GlideRequest) super.l(drawable);
    }

    @NonNull
    @CheckResult
    public BaseRequestOptions x(@DrawableRes int resourceId) {
        return (GlideRequest) super.x(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public BaseRequestOptions y(@NonNull Priority priority) {
        return (GlideRequest) super.y(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public BaseRequestOptions e_4() {
        // Routes through clone() so the copy keeps this class's type.
        return clone();
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions a(@NonNull BaseRequestOptions options) {
        // Uses super.K_2 rather than super.a, so merging options takes the same path as K_2.
        return (GlideRequest) super.K_2(options);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions u() {
        return (GlideRequest) super.u();
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions r() {
        return (GlideRequest) super.r();
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions i() {
        return (GlideRequest) super.i();
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions s() {
        return (GlideRequest) super.s();
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions C(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideRequest) super.C(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions A(@NonNull Option option, @NonNull Object value) {
        return (GlideRequest) super.A(option, value);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions B(@NonNull Key key) {
        return (GlideRequest) super.B(key);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions E(@NonNull Transformation transformation) {
        // Calls F with true, not super.E.
        return (GlideRequest) F(transformation, true);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions g(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequest) super.g(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions f(@NonNull Class clazz) {
        return (GlideRequest) super.f(clazz);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions j(@NonNull DownsampleStrategy strategy) {
        return (GlideRequest) super.j(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions D(boolean flag) {
        return (GlideRequest) super.D(flag);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions I(boolean flag) {
        return (GlideRequest) super.I(flag);
    }

    @CheckResult
    @NonNull
    @Override
    public BaseRequestOptions w(int width, int height) {
        return (GlideRequest) super.w(width, height);
    }
}
