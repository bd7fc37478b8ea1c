/* Stand-in for the mPaaS framework (the maker's host program): the LBS location service type. */
package com.alipay.mobile.framework.service;

import com.alipay.mobile.common.lbs.LBSLocationRequest;

public abstract class LBSLocationManagerService {
    public abstract void locationWithRequest(LBSLocationRequest request, OnLBSLocationListener listener);
}
