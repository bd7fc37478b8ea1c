package com.alipay.mobilelbs.biz.mpaas;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobilegeocoding.rpc.checkin.UserCheckInService;
import com.alipay.mobilegeocoding.rpc.checkin.req.UserCheckInRequestPB;
import com.alipay.mobilegeocoding.rpc.checkin.resp.UserCheckInResponsePB;

/**
 * Minimal check-in that sends only coordinates and user id.
 */
public class MPLocationReport {

  private RpcService rpcService(){
    return (RpcService) LauncherApplicationAgent.getInstance()
            .getMicroApplicationContext()
            .findServiceByInterface(RpcService.class
                    .getName());
  }

  /**
   * Other request fields keep their defaults. Exceptions from the RPC proxy propagate to the
   * caller.
   */
  public boolean report(double latitude, double longtitude, String userId){
    UserCheckInRequestPB request = new UserCheckInRequestPB();
    request.latitude = latitude;
    request.longitude = longtitude;
    request.userId = userId;
    final UserCheckInService userCheckInService = rpcService().getRpcProxy(UserCheckInService.class);
    UserCheckInResponsePB result = userCheckInService.checkIn(request);
    if (result != null){
      return true;
    }
    return false;
  }

}
