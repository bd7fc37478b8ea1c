/* Stand-in for the mPaaS LBS RPC (the maker's): the geocoding reverse-geocode request (minified fields: a latitude, b longitude, c area level). */
package com.alipay.mobilegeocoding.rpc.geo.req;

public class ReGeocodeRequestPB {
    public Double a;
    public Double b;
    public Integer c;
}
