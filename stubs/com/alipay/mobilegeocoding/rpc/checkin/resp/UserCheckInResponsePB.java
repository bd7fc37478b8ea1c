/* Stand-in for the mPaaS LBS RPC (the maker's): the check-in response. */
package com.alipay.mobilegeocoding.rpc.checkin.resp;

public class UserCheckInResponsePB {
}
