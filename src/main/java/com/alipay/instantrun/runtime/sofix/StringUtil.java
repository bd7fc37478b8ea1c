/*
 * Formats arrays and collections for debug logs as [size=N: a,b], where N counts every slot, null
 * or not.
 */
package com.alipay.instantrun.runtime.sofix;

import app.util.text.TextFormatter;

import java.util.Collection;

public final class StringUtil {
  public static <T> String array2String(T[] array) {
    if (array != null && array.length > 0) {
      final StringBuilder builder = new StringBuilder(TextFormatter.appendIntAndString(new StringBuilder("[size="), array.length, ": "));
      for (T item : array) {
        // Null items are skipped, so [a, null, b] prints as [size=3: a,b].
        if (item != null) {
          builder.append(item.toString());
          builder.append(",");
        }
      }
      // Only the comma after the last non-null item is removed. If every item is null, no comma
      // was added and the result is [size=2: ] for two nulls.
      int index = builder.lastIndexOf(",");
      if (-1 != index) {
        builder.deleteCharAt(index);
      }
      return builder.append("]").toString();
    }
    // Null and empty inputs both give an empty string, not [size=0: ].
    return "";
  }

  public static <T> String collection2String(Collection<T> collection) {
    if (collection != null && !collection.isEmpty()) {
      final StringBuilder builder = new StringBuilder("[size=" + collection.size() + ": ");
      for (T item : collection) {
        if (item != null) {
          builder.append(item.toString());
          builder.append(",");
        }
      }
      int index = builder.lastIndexOf(",");
      if (-1 != index) {
        builder.deleteCharAt(index);
      }
      return builder.append("]").toString();
    }
    return "";
  }
}
