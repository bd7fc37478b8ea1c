/*
 * Caches per-view data for auto-logging in bounded LRU maps behind a lazily created singleton.
 * getViewName resolves a name for a view's class once through ViewBindingAdapters and then reuses
 * it. setTempVisible records a visibility flag for each view instance.
 */
package com.alibaba.aes.autolog.cache;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;

import common.utils.ViewBindingAdapters;

public class ViewCache {

  public volatile static ViewCache viewCache = null;

  /**
   * 单例模式
   */
  public static ViewCache getInstance() {
    // Double-checked locking: the volatile field publishes the finished instance to other threads,
    // and the second check stops two threads that passed the first one from each creating an
    // instance.
    if (viewCache == null) {
      synchronized (ViewCache.class) {
        if (viewCache == null) {
          viewCache = new ViewCache();
        }
      }
    }
    return viewCache;
  }


  /**
   * Keyed by the view instance's hashCode as a string; each entry counts as one, so at most 124
   * are kept.
   */
  @SuppressLint("NewApi")
  public final LruCache<String, ViewTempInfo> viewInfoCache = new LruCache<>(124);

  //type + name
  @SuppressLint("NewApi")
  public final LruCache<String, String> viewNameCache = new LruCache<>(124);

  private final LruCache<String, Object> stringHashSetLruCache = new LruCache<>(5);

  @SuppressLint("NewApi")
  public String getViewName(View trackedView){
    if(trackedView == null){
      return null;
    }
    Class clazz = trackedView.getClass();
    // The key is the class hash, so all views of one class share a single resolved name.
    String viewName = viewNameCache.get(clazz.hashCode() + "");
    if(viewName == null){
      viewName = ViewBindingAdapters.resolveViewName(trackedView);
      // Null or empty results are stored as "Anonymous", so the resolver is not asked again for
      // that class.
      if(TextUtils.isEmpty(viewName)){
        viewName = "Anonymous";
      }
      viewNameCache.put(clazz.hashCode() + "", viewName);
    }
    return viewName;
  }

  @SuppressLint("NewApi")
  public void setTempVisible(View trackView, Boolean isVisible){
    // A null flag leaves the cache untouched.
    if(isVisible != null){
      String key = trackView.hashCode() + "";
      ViewTempInfo viewTempInfo = viewInfoCache.get(key);
      if(viewTempInfo == null){
        viewTempInfo = new ViewTempInfo();
      }
      viewTempInfo.visible = isVisible;
      // put also runs for an existing entry, which marks it as most recently used.
      viewInfoCache.put(key, viewTempInfo);
    }
  }


  public static class ViewTempInfo {
    public String pageName;
    public String eventName;
    public Boolean visible;
  }

}
