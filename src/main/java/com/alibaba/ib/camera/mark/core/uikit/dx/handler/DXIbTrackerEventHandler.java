package com.alibaba.ib.camera.mark.core.uikit.dx.handler;

import com.taobao.android.dinamicx.DXAbsEventHandler;

/**
 * 埋点事件 的处理基类，页面按需实现
 */
public abstract class DXIbTrackerEventHandler extends DXAbsEventHandler {
}
