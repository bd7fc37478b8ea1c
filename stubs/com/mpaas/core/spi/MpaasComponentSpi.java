// Stands in for mPaaS's component SPI interface (the maker's), whose implementations an APK lists in
// META-INF/services; the app names the type only.
package com.mpaas.core.spi;

public interface MpaasComponentSpi {
}
