/* Stand-in for the mPaaS LBS RPC (the maker's): the check-in RPC interface. */
package com.alipay.mobilegeocoding.rpc.checkin;

import com.alipay.mobilegeocoding.rpc.checkin.req.UserCheckInRequestPB;
import com.alipay.mobilegeocoding.rpc.checkin.resp.UserCheckInResponsePB;

public interface UserCheckInService {
    UserCheckInResponsePB checkIn(UserCheckInRequestPB request);
}
