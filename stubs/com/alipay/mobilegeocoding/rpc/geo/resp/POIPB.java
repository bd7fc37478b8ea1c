/* Stand-in for the mPaaS LBS RPC (the maker's): a geocoding point of interest. */
package com.alipay.mobilegeocoding.rpc.geo.resp;

public class POIPB {
}
