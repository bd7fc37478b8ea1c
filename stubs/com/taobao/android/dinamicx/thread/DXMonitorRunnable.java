// Stand-in for DinamicX's (the maker's renderer) monitor task type.
package com.taobao.android.dinamicx.thread;

public abstract class DXMonitorRunnable implements Runnable {
}
