// Stand-in for the DingTalk SDK's factory (the maker's, a sign-in service). The DingTalk app is
// never installed here: nothing is sent and no intent carries a response, so only a caller's own
// onResp can hand DDShareActivity an auth code.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;
import android.content.Intent;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;

public final class DDShareApiFactory {
    public static IDDShareApi createDDShareApi(Context context, String appId, boolean checkSignature) {
        return new IDDShareApi() {
            public boolean isDDAppInstalled() { return false; }
            public int getDDSupportAPI() { return 0; }
            public boolean sendReq(BaseReq req) { return false; }
            public boolean handleIntent(Intent intent, IDDAPIEventHandler handler) { return false; }
        };
    }
}
