// Stands in for mPaaS push's MPPushMsgServiceAdapter: the service the push channel hands tokens and
// messages to. There is no push channel on this machine: nothing calls these except a test.
package com.alipay.pushsdk.content;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import com.alipay.pushsdk.data.MPPushMsg;
import com.alipay.pushsdk.data.PushOsType;
import com.alipay.pushsdk.rpc.net.ResultBean;

public abstract class MPPushMsgServiceAdapter extends Service {
    protected boolean onMessageReceive(MPPushMsg msg) { return false; }

    protected void onTokenReceive(String token) {}

    protected void onChannelTokenReceive(String channelToken, PushOsType channel) {}

    protected void onChannelTokenReport(ResultBean result) {}

    protected boolean onChannelMessageClick(MPPushMsg msg) { return false; }

    @Override
    public IBinder onBind(Intent intent) { return null; }
}
