/*
 * Fills buff from offset with exactly size bytes, looping because one read may return fewer bytes
 * than asked. It returns false if the stream ends first, and true at once when size is 0.
 */
package com.alipay.instantrun.runtime.sofix;

import java.io.IOException;
import java.io.InputStream;

public class BSUtil {
  public static final int BUFFER_SIZE = 1024 * 8;
  public static final int HEADER_SIZE = 32;

  public static final boolean readFromStream(InputStream is, byte[] buff, int offset, int size)
      throws IOException {
    int hasRead = 0;
    while (hasRead < size) {
      final int len = is.read(buff, offset + hasRead, size - hasRead);
      if (len < 0) {
        return false;
      }
      hasRead += len;
    }
    return true;
  }
}
