/*
 * Empty class; here it serves only as the type of ViewRootImplList.owner.
 */
package com.alibaba.ib.camera.mark.core.protect.window;

public class WindowRootViewCompat {
}
