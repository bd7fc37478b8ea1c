package com.alibaba.ib.camera.mark.core.uikit.dx.handler;

import com.taobao.android.dinamicx.DXAbsEventHandler;

/**
 * 值变化事件（如分段切换） 的处理基类，页面按需实现
 */
public abstract class DXIbValueChangeEventHandler extends DXAbsEventHandler {
}
