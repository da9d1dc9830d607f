/*
 * Final subclass of Glide's RequestOptions whose fluent methods return GlideRequestOptions instead
 * of the base type. Each override calls the base method and casts the result, relying on it being
 * this instance or a clone. lock is the exception: it returns this after locking.
 * GlideRequestManager wraps plain options into this class.
 */
package com.evvetia.axus.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class GlideRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {
  @Override
  public GlideRequestOptions sizeMultiplier(float value) {
    // The overrides here mirror those in GlideRequestBuilder, giving options and builders the same
    // typed chain.
    return (GlideRequestOptions) super.sizeMultiplier(value);
  }

  @Override
  public GlideRequestOptions lock() {
    // The base result is ignored and this instance is returned, so chains continue on the locked
    // object.
    super.lock();
    return this;
  }

  @Override
  public GlideRequestOptions optionalCenterCrop() {
    return (GlideRequestOptions) super.optionalCenterCrop();
  }

  @Override
  public GlideRequestOptions optionalFitCenter() {
    return (GlideRequestOptions) super.optionalFitCenter();
  }

  @Override
  public GlideRequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
    return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  public GlideRequestOptions priority(Priority priority) {
    return (GlideRequestOptions) super.priority(priority);
  }

  @Override
  public GlideRequestOptions autoClone() {
    // After autoClone, later calls work on copies, and Object cloning keeps those copies as
    // GlideRequestOptions, so the other casts still hold.
    return (GlideRequestOptions) super.autoClone();
  }

  @Override
  public GlideRequestOptions signature(Key signature) {
    return (GlideRequestOptions) super.signature(signature);
  }

  @Override
  public GlideRequestOptions override(int width, int height) {
    return (GlideRequestOptions) super.override(width, height);
  }

  @Override
  public GlideRequestOptions downsample(DownsampleStrategy strategy) {
    return (GlideRequestOptions) super.downsample(strategy);
  }

  @Override
  public GlideRequestOptions decode(Class<?> resourceClass) {
    return (GlideRequestOptions) super.decode(resourceClass);
  }

  @Override
  public <Y> GlideRequestOptions set(Option<Y> option, Y value) {
    return (GlideRequestOptions) super.set(option, value);
  }

  @Override
  public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
    return (GlideRequestOptions) super.transform(transformation);
  }

  @Override
  @SuppressWarnings("unchecked")
  public GlideRequestOptions apply(com.bumptech.glide.request.BaseRequestOptions<?> options) {
    // Merges settings from options of any subtype into this one; the suppressed warning covers the
    // unchecked cast.
    return (GlideRequestOptions) super.apply(options);
  }

  @Override
  public GlideRequestOptions optionalCenterInside() {
    return (GlideRequestOptions) super.optionalCenterInside();
  }

  @Override
  public GlideRequestOptions skipMemoryCache(boolean flag) {
    return (GlideRequestOptions) super.skipMemoryCache(flag);
  }

  @Override
  public GlideRequestOptions onlyRetrieveFromCache(boolean flag) {
    return (GlideRequestOptions) super.onlyRetrieveFromCache(flag);
  }

  @Override
  public GlideRequestOptions clone() {
    // Cloning keeps the runtime class, so the cast succeeds.
    return (GlideRequestOptions) super.clone();
  }
}
