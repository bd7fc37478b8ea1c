package com.alibaba.ib.camera.mark.core.uikit.dx.handler;

import com.taobao.android.dinamicx.DXAbsEventHandler;

/**
 * 开关切换事件 的处理基类，页面按需实现
 */
public abstract class DXIBSwitchChangeEventHandler extends DXAbsEventHandler {
}
