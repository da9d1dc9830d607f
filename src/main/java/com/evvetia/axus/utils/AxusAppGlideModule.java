/*
 * Declares the app's Glide module with no custom options.
 */
package com.evvetia.axus.utils;

public final class AxusAppGlideModule extends com.bumptech.glide.module.AppGlideModule { }
