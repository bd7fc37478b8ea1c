/*
 * Two protection kinds: window-manager hook and view-traversal hook.
 */
package com.alibaba.ib.camera.mark.core.protect.statistic;

/**
 * 用来标记护盾模块所属的类型
 */
public enum ViabilityType {
    WINDOW_MANAGER_HOOK,
    VIEW_TRAVERSAL_HOOK,

}
