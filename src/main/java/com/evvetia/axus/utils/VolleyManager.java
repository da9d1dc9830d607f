package com.evvetia.axus.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class VolleyManager
{
  private RequestQueue requestQueue;
  private ImageLoader imageLoader;
  private final Context context;

  private VolleyManager(Context context) {
    this.context = context;
    requestQueue = getRequestQueue();

    imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
      // Holds at most 20 bitmaps, counted by entry rather than by size, and evicts the least
      // recently used.
      private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

      @Override
      public Bitmap getBitmap(String url) {
        return cache.get(url);
      }

      @Override
      public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
      }
    });
  }

  private static VolleyManager instance;

  /**
   * The first call creates the one instance, whose request queue and image cache every later call shares.
   */
  public static synchronized VolleyManager getInstance(Context context)
  {
    if (instance == null) {
      instance = new VolleyManager(context.getApplicationContext());
    }
    return instance;
  }

  private RequestQueue getRequestQueue() {
    if (requestQueue == null) {
      // getApplicationContext() is key, it keeps you from leaking the
      // Activity or BroadcastReceiver if someone passes one in.
      requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }
    return requestQueue;
  }

  public ImageLoader getImageLoader() {
    return imageLoader;
  }
}
