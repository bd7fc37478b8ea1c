// Stand-in for the DingTalk share/sign-in SDK's API (the maker's): the members the app calls.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Intent;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;

public interface IDDShareApi {
    boolean isDDAppInstalled();
    int getDDSupportAPI();
    boolean sendReq(BaseReq req);
    boolean handleIntent(Intent intent, IDDAPIEventHandler handler);
}
