package com.evvetia.axus.utils.http;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;

/**
 * Runs every request of the app on one Volley queue, whose disk cache holds the answers, and loads
 * images through a second queue on the same cache.
 */
public class HttpExecutor {
  /**
   * Null until setRequestQueue runs. execute and invalidateCache throw before then.
   */
  private static RequestQueue requestQueue;
  private static ImageLoader imageLoader;

  public static void setRequestQueue(RequestQueue queue) {
    // Calling this again builds and starts another image queue and replaces the loader.
    requestQueue = queue;
    // Volley hands one in-flight answer to every request of its cache key on a queue, so an image
    // and a request of the same url (SequentialRequestService) on one queue would get each other's.
    RequestQueue imageQueue = new RequestQueue(queue.getCache(), new BasicNetwork(new HurlStack()));
    // A Volley queue dispatches nothing until it is started.
    imageQueue.start();
    imageLoader = new ImageLoader(imageQueue, new ImageLoader.ImageCache() {
      // Holds at most 20 bitmaps, counted by entry rather than by size.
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

  /**
   * With force the cached answer is dropped first, so the request goes to the network; otherwise a
   * cached answer within its time to live is delivered.
   */
  public static void execute(HttpRequest request, boolean force) {
    if (force) {
      // Only the entry under this request's cache key is removed.
      requestQueue.getCache().remove(request.getCacheKey());
    }
    requestQueue.add(request);
  }

  /**
   * fullExpire makes the entry unusable; otherwise it is still served once more while it is
   * refreshed.
   */
  public static void invalidateCache(String key, boolean fullExpire) {
    requestQueue.getCache().invalidate(key, fullExpire);
  }

  /**
   * Null until setRequestQueue has run.
   */
  public static ImageLoader getImageLoader() {
    return imageLoader;
  }
}
