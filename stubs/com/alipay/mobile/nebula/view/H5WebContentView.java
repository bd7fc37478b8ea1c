// Stand-in for mPaaS Nebula's H5WebContentView (the maker's H5 container): a view the app may supply; no members are called.
package com.alipay.mobile.nebula.view;

public interface H5WebContentView {
}
