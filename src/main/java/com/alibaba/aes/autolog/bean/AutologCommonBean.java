/*
 * Plain holder with one public int count, starting at zero.
 */
package com.alibaba.aes.autolog.bean;

public class AutologCommonBean {

  public int count;
}
