/*
 * Holds a static LRU cache with an effectively unlimited size whose values are weak references, so
 * the cached objects can still be garbage-collected.
 */
package com.alibaba.aes.autolog.util;

import android.annotation.SuppressLint;
import android.util.LruCache;

import java.lang.ref.WeakReference;

public class FragmentCacheUtil {

  @SuppressLint("NewApi")
  public static LruCache<String, WeakReference<Object>> fragmentCache = new LruCache<>(Integer.MAX_VALUE);

}
