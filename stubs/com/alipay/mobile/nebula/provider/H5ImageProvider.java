// Stand-in for mPaaS Nebula's H5ImageProvider (the maker's H5 container): loads images for pages.
package com.alipay.mobile.nebula.provider;

import com.alipay.mobile.h5container.api.H5ImageListener;
import com.alipay.mobile.h5container.api.H5ResInputListen;

public interface H5ImageProvider {
    void loadImage(String url, H5ImageListener listener);

    void getImageWithByte(String url, H5ResInputListen listener);

    void loadImageWithSize(String url, int width, int height, H5ImageListener listener);

    void loadImageKeepSize(String url, H5ImageListener listener);
}
