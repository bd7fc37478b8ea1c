// Stands in for mPaaS's MPUpgrade (the maker's upgrade service): there is no upgrade server here,
// so a check always finds no new version and the upgrade result is empty.
package com.mpaas.mpaasadapter.api.upgrade;

import com.alipay.mobile.android.security.upgrade.util.UpgradeConstants;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public class MPUpgrade {
    public int fastCheckHasNewVersion() {
        return UpgradeConstants.HAS_NO_NEW_VERSION;
    }

    public ClientUpgradeRes fastGetClientUpgradeRes() {
        return new ClientUpgradeRes();
    }
}
