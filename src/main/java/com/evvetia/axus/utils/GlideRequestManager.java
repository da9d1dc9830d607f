package com.evvetia.axus.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.p.m;

/**
 * Returns GlideRequestBuilder from every load entry point, so typed chaining is available from the
 * start.
 */
public class GlideRequestManager extends RequestManager {

  public GlideRequestManager(Glide glide, com.bumptech.glide.p.h_2 lifecycle, m treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public GlideRequestBuilder<Drawable> a(String string) {
    return (GlideRequestBuilder<Drawable>) super.a(string);
  }

  @Override
  public <ResourceType> GlideRequestBuilder<ResourceType> a(Class<ResourceType> resourceClass) {
    // Builds the subclass directly, so the casts in the other overrides hold.
    return new GlideRequestBuilder<>(b, this, resourceClass, c);
  }

  @Override
  public GlideRequestBuilder<Bitmap> d() {
    return (GlideRequestBuilder<Bitmap>) super.d();
  }

  @Override
  public GlideRequestBuilder<Drawable> e() {
    return (GlideRequestBuilder<Drawable>) super.e();
  }

  @Override
  protected void a(com.bumptech.glide.s.f_2 options) {
    super.a(!(options instanceof GlideRequestOptions)
      ? new GlideRequestOptions().a(options)
      : options);
  }
}
