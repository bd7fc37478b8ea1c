/*
 * ArrayList of ViewRootImpl whose add and remove overrides just call the superclass and return its
 * result, so list behaviour is unchanged.
 */
package com.alibaba.ib.camera.mark.core.protect.window;

import android.view.ViewRootImpl;

import java.util.ArrayList;

public class ViewRootImplList extends ArrayList<ViewRootImpl> {

    /**
     * Set from outside; nothing in this class reads it.
     */
    public WindowRootViewCompat owner;

    @Override
    public boolean add(ViewRootImpl viewRootImpl) {
        boolean res = super.add(viewRootImpl);
        return res;
    }

    @Override
    public ViewRootImpl remove(int index) {
        ViewRootImpl res = super.remove(index);
        return res;

    }

    @Override
    public boolean remove(Object obj) {
        boolean res = super.remove(obj);
        return res;
    }

}
