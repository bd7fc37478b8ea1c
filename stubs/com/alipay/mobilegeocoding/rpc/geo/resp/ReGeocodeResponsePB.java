/* Stand-in for the mPaaS LBS RPC (the maker's): the geocoding reverse-geocode response. */
package com.alipay.mobilegeocoding.rpc.geo.resp;

public class ReGeocodeResponsePB {
}
