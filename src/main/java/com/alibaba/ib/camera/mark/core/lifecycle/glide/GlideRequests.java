/*
 * Subclass of Glide's RequestManager that makes every typed builder a GlideRequest by overriding
 * as. It keeps its default options as GlideOptions by converting any other options in
 * setRequestOptions. The load overloads go through asDrawable, so a plain load yields a Drawable
 * request, while download goes through downloadOnly and yields a File request.
 */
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

public class GlideRequests extends RequestManager {
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }


    @NonNull
    @CheckResult
    public <ResourceType> RequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Every builder made through as is a GlideRequest; the casts in asBitmap and asDrawable
        // hold only if super builds through as.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @NonNull
    @CheckResult
    public RequestBuilder<Bitmap> asBitmap() {
        return (GlideRequest) super.asBitmap();
    }

    @NonNull
    @CheckResult
    public RequestBuilder<Drawable> asDrawable() {
        return (GlideRequest) super.asDrawable();
    }

    @NonNull
    @CheckResult
    public RequestBuilder<File> downloadOnly() {
        // File builder with the download-only options applied.
        return (GlideRequest) super.downloadOnly();
    }

    @NonNull
    @CheckResult
    public RequestBuilder<Drawable> load(@Nullable Uri uri) {
        // The cast holds because asDrawable returns a GlideRequest and its load returns that
        // builder or a copy of it.
        return (GlideRequest) asDrawable().load(uri);
    }

    @NonNull
    @CheckResult
    public RequestBuilder<Drawable> load(@Nullable Object obj) {
        return (GlideRequest) asDrawable().load(obj);
    }

    @NonNull
    @CheckResult
    public RequestBuilder<Drawable> load(@Nullable String string) {
        return (GlideRequest) asDrawable().load(string);
    }

    @NonNull
    @CheckResult
    public RequestBuilder<File> download(@Nullable Object obj) {
        // Same as load but on the File builder, so the result is the downloaded file rather than a
        // decoded image.
        return (GlideRequest) downloadOnly().load(obj);
    }

    @NonNull
    @Override
    public synchronized RequestManager setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // Goes through setRequestOptions so that defaults set here get the same GlideOptions
        // conversion; returns this for chaining.
        setRequestOptions(requestOptions);
        return this;
    }

    @Override
    public void setRequestOptions(@NonNull RequestOptions toAdd) {
        // Anything that is not a GlideOptions is merged into a new one, so whatever reaches
        // super.setRequestOptions is a GlideOptions.
        if (toAdd instanceof GlideOptions) {
            super.setRequestOptions(toAdd);
        } else {
            // For example, a plain RequestOptions carrying centerCrop and a placeholder is applied
            // onto an empty GlideOptions, which then holds both settings.
            super.setRequestOptions(new GlideOptions().apply(toAdd));
        }
    }
}
