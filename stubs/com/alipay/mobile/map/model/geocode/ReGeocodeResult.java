/* Stand-in for the mPaaS map geocode model (the maker's): a reverse-geocode ReGeocodeResult, its fields kept as set. */
package com.alipay.mobile.map.model.geocode;

public class ReGeocodeResult {
}
