package com.evvetia.axus.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

/**
 * Mirrors RequestBuilder with covariant return types, so chained calls keep GlideRequestBuilder.
 * Each override only delegates to super and casts or returns this. Adding a parent method that
 * needs chaining means overriding it here the same way.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

  GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> E() {
    return (GlideRequestBuilder<TranscodeType>) super.E();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> F() {
    return (GlideRequestBuilder<TranscodeType>) super.F();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> G() {
    return (GlideRequestBuilder<TranscodeType>) super.G();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> a(Priority priority) {
    return (GlideRequestBuilder<TranscodeType>) super.a(priority);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> a(Key signature) {
    return (GlideRequestBuilder<TranscodeType>) super.a(signature);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> a(int width, int height) {
    return (GlideRequestBuilder<TranscodeType>) super.a(width, height);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> a(float value) {
    return (GlideRequestBuilder<TranscodeType>) super.a(value);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> a(com.bumptech.glide.load.o.j_2 diskCacheStrategy) {
    return (GlideRequestBuilder<TranscodeType>) super.a(diskCacheStrategy);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> a(com.bumptech.glide.load.q.d.l strategy) {
    return (GlideRequestBuilder<TranscodeType>) super.a(strategy);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> a(Class<?> resourceClass) {
    return (GlideRequestBuilder<TranscodeType>) super.a(resourceClass);
  }

  @Override
  public <Y> GlideRequestBuilder<TranscodeType> a(Option<Y> option, Y value) {
    return (GlideRequestBuilder<TranscodeType>) super.a(option, value);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> a(Transformation<Bitmap> transformation) {
    return (GlideRequestBuilder<TranscodeType>) super.a(transformation);
  }

  @Override
  @SuppressWarnings("unchecked")
  public GlideRequestBuilder<TranscodeType> a(com.bumptech.glide.s.a_2<?> options) {
    return (GlideRequestBuilder<TranscodeType>) super.a(options);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> a(com.bumptech.glide.s.e_2<TranscodeType> listener) {
    super.a(listener);
    return this;
  }

  @Override
  public GlideRequestBuilder<TranscodeType> a(Object url) {
    super.a(url);
    return this;
  }

  @Override
  public GlideRequestBuilder<TranscodeType> a(String url) {
    super.a(url);
    return this;
  }

  @Override
  public GlideRequestBuilder<TranscodeType> a(boolean flag) {
    return (GlideRequestBuilder<TranscodeType>) super.a(flag);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> b(boolean flag) {
    return (GlideRequestBuilder<TranscodeType>) super.b(flag);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> clone() {
    return (GlideRequestBuilder<TranscodeType>) super.clone();
  }
}
