package com.evvetia.axus.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.q.d.l;

/**
 * Each override re-types the inherited option builder's return value, so calls can be chained
 * without losing GlideRequestOptions. None of them adds behaviour of its own.
 */
public final class GlideRequestOptions extends com.bumptech.glide.s.f_2 implements Cloneable {
  @Override
  public GlideRequestOptions a(float value) {
    return (GlideRequestOptions) super.a(value);
  }

  @Override
  public GlideRequestOptions D() {
    super.D();
    return this;
  }

  @Override
  public GlideRequestOptions E() {
    return (GlideRequestOptions) super.E();
  }

  @Override
  public GlideRequestOptions F() {
    return (GlideRequestOptions) super.F();
  }

  @Override
  public GlideRequestOptions a(com.bumptech.glide.load.o.j_2 diskCacheStrategy) {
    return (GlideRequestOptions) super.a(diskCacheStrategy);
  }

  @Override
  public GlideRequestOptions a(Priority priority) {
    return (GlideRequestOptions) super.a(priority);
  }

  @Override
  public GlideRequestOptions a() {
    return (GlideRequestOptions) super.a();
  }

  @Override
  public GlideRequestOptions a(Key signature) {
    return (GlideRequestOptions) super.a(signature);
  }

  @Override
  public GlideRequestOptions a(int width, int height) {
    return (GlideRequestOptions) super.a(width, height);
  }

  @Override
  public GlideRequestOptions a(l strategy) {
    return (GlideRequestOptions) super.a(strategy);
  }

  @Override
  public GlideRequestOptions a(Class<?> resourceClass) {
    return (GlideRequestOptions) super.a(resourceClass);
  }

  @Override
  public <Y> GlideRequestOptions a(Option<Y> option, Y value) {
    return (GlideRequestOptions) super.a(option, value);
  }

  @Override
  public GlideRequestOptions a(Transformation<Bitmap> transformation) {
    return (GlideRequestOptions) super.a(transformation);
  }

  @Override
  @SuppressWarnings("unchecked")
  public GlideRequestOptions a(com.bumptech.glide.s.a_2<?> options) {
    return (GlideRequestOptions) super.a(options);
  }

  @Override
  public GlideRequestOptions G() {
    return (GlideRequestOptions) super.G();
  }

  @Override
  public GlideRequestOptions a(boolean flag) {
    return (GlideRequestOptions) super.a(flag);
  }

  @Override
  public GlideRequestOptions b(boolean flag) {
    return (GlideRequestOptions) super.b(flag);
  }

  @Override
  public GlideRequestOptions clone() {
    return (GlideRequestOptions) super.clone();
  }
}
