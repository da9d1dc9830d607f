/*
 * RequestManager that hands out GlideRequestBuilder instances and stores its options as
 * GlideRequestOptions. as() constructs the subclass builder directly, and the base load, asBitmap
 * and asDrawable paths build through as(), which is why their results can be cast.
 */
package com.evvetia.axus.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public class GlideRequestManager extends RequestManager {

  public GlideRequestManager(Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public GlideRequestBuilder<Drawable> load(String string) {
    return (GlideRequestBuilder<Drawable>) super.load(string);
  }

  @Override
  public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
    return new GlideRequestBuilder<>(glide, this, resourceClass, context);
  }

  @Override
  public GlideRequestBuilder<Bitmap> asBitmap() {
    return (GlideRequestBuilder<Bitmap>) super.asBitmap();
  }

  @Override
  public GlideRequestBuilder<Drawable> asDrawable() {
    return (GlideRequestBuilder<Drawable>) super.asDrawable();
  }

  @Override
  protected void setRequestOptions(com.bumptech.glide.request.RequestOptions options) {
    // Options of another class are copied into a new GlideRequestOptions, so the stored options
    // are always the subclass. An instance that is already a GlideRequestOptions is kept as given.
    super.setRequestOptions(!(options instanceof GlideRequestOptions)
      ? new GlideRequestOptions().apply(options)
      : options);
  }
}
