/* Stand-in for the mPaaS LBS RPC (the maker's): a geocoding road. */
package com.alipay.mobilegeocoding.rpc.geo.resp;

public class RoadPB {
}
