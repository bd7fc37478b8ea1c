package com.alibaba.ib.camera.mark;

/**
 * Binding variable ids. The binding classes hold the other ids as numbers (0 to 37); only these
 * two are read by name.
 */
public class BR {
  public static final int _all = 0;

  public static final int item = 18;
}
