/*
 * Stand-in for the AES SDK's ViewUtil (com.alibaba.aes.autolog.util, the maker's): only its view
 * cache, which the app clears.
 */
package com.alibaba.aes.autolog.util;

import android.util.SparseArray;
import android.view.View;

import java.lang.ref.WeakReference;

public class ViewUtil {
    public static SparseArray<WeakReference<View>> viewCache = new SparseArray<>();
}
