package com.alibaba.ib.camera.mark.core.lifecycle.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * RequestManager subclass that hands out GlideRequest builders and keeps its stored options as
 * GlideOptions.
 */
public class GlideRequests extends RequestManager {
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }


    @NonNull
    @CheckResult
    public <ResourceType> RequestBuilder<ResourceType> i(@NonNull Class<ResourceType> resourceClass) {
        // Every builder made through i is a GlideRequest; the casts in j and k hold only if super
        // builds through i.
        return new GlideRequest<>(a, this, resourceClass, b);
    }

    @NonNull
    @CheckResult
    public RequestBuilder<Bitmap> j() {
        return (GlideRequest) super.j();
    }

    @NonNull
    @CheckResult
    public RequestBuilder<Drawable> k() {
        return (GlideRequest) super.k();
    }

    @NonNull
    @CheckResult
    public RequestBuilder<File> o() {
        // File builder with RequestManager.l applied by K_2.
        return (GlideRequest) i(File.class).K_2(RequestManager.l);
    }

    @NonNull
    @CheckResult
    public RequestBuilder<Drawable> p(@Nullable Uri uri) {
        return (GlideRequest) k().S(uri);
    }

    @NonNull
    @CheckResult
    public RequestBuilder<Drawable> q(@Nullable Object obj) {
        // k() is typed as RequestBuilder, so it is cast to reach V.
        return (GlideRequest) ((GlideRequest) k()).V(obj);
    }

    @NonNull
    @CheckResult
    public RequestBuilder<Drawable> r(@Nullable String string) {
        return (GlideRequest) k().U(string);
    }

    @NonNull
    @CheckResult
    public RequestBuilder<File> n(@Nullable Object obj) {
        return (GlideRequest) ((GlideRequest) o()).V(obj);
    }

    @NonNull
    @Override
    public synchronized RequestManager u(@NonNull RequestOptions requestOptions) {
        v(requestOptions);
        return this;
    }

    @Override
    public void v(@NonNull RequestOptions toAdd) {
        // Anything that is not a GlideOptions is merged into a new one, so whatever reaches
        // super.v is a GlideOptions.
        if (toAdd instanceof GlideOptions) {
            super.v(toAdd);
        } else {
            super.v(new GlideOptions().a(toAdd));
        }
    }
}
