/*
 * Holds a widget's layout size, its weight (default 0) and its gravity (default -1).
 */
package com.taobao.android.dinamicx.model;

/**
 * 和LayoutParam相关属性
 */
public class DXLayoutParamAttribute {
    public int width;
    public int height;
    public int weight = 0;
    public int gravity = -1;
}
