/*
 * Static drag state for a floating view, shared process-wide; lastX and lastY start at -1.
 */
package com.alibaba.aes.autolog.util;

public class FloatViewUtil {
  public static float touchX;
  public static float touchY;
  public static boolean isDragging = false;
  public static int lastX = -1;
  public static int lastY = -1;

}
