/*
 * Supplies the Nebula H5 container with its page views, where only the title bar is custom. Each
 * call to createTitleView returns a fresh NewH5TitleViewImpl bound to the given context. The
 * navigation menu, pull header and web content factories all return null, so no object of those
 * kinds is provided.
 */
package com.alibaba.ib.camera.mark.core.lifecycle.mpaas;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.ib.camera.mark.core.uikit.widget.customview.NewH5TitleViewImpl;
import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.view.H5NavMenuView;
import com.alipay.mobile.nebula.view.H5PullHeaderView;
import com.alipay.mobile.nebula.view.H5TitleView;
import com.alipay.mobile.nebula.view.H5WebContentView;

/**
 * 用于替换 H5Activity 和 H5Fragment 中，默认生成的顶部 Title，使用开发者自己的顶部 Title
 */
public class H5ViewProviderImpl implements H5ViewProvider {
    @Override
    public H5TitleView createTitleView(Context context) {
        return new NewH5TitleViewImpl(context);
    }

    @Override
    public H5NavMenuView createNavMenu() {
        return null;
    }

    @Override
    public H5PullHeaderView createPullHeaderView(Context context, ViewGroup viewGroup) {
        return null;
    }

    @Override
    public H5WebContentView createWebContentView(Context context) {
        return null;
    }
}
