/* Stand-in for the mPaaS LBS RPC (the maker's): the LBS reverse-geocode response. */
package com.alipay.mobilelbs.rpc.geo.resp;

public class ReGeocodeResponsePB {
}
